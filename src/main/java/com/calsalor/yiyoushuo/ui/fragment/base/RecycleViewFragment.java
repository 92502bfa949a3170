package com.calsalor.yiyoushuo.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;
import com.calsalor.yiyoushuo.widget.loading.EmptyView;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;
import com.calsalor.yiyoushuo.widget.loading.LoadingView;
import com.calsalor.yiyoushuo.widget.loading.LoadingViewFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A paged list: requestData runs on a worker thread for the first page (on start, pull-to-refresh
 * and reload) and for each next page when the list is scrolled to its end; the items of the
 * response go into dataList and show through holders made by createViewHolder (a
 * ViewHolderFactory or an ItemViewHolder). A loading view covers the list while the first page
 * loads, when it failed (tap to reload) and when the list is empty.
 * <p>
 * The subclasses name several hooks differently; each name below hands on to the next, so a
 * subclass overrides whichever one it names.
 */
public abstract class RecycleViewFragment<T, P> extends BaseFragment<P> {

    protected List<T> dataList = new ArrayList<>();
    /** The next page to request, counted from 1. */
    protected int page = 1;
    protected int pageSize = 20;

    /** Bound by the message fragments' bindings; here the list itself. */
    public RecyclerView mSwipeTarget;
    public SwipeToLoadLayout mStllReplyMe;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecycleView recyclerView;
    private LoadingView loadingView;
    private final ListAdapter adapter = new ListAdapter();
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean autoLoad = true;
    private boolean loadOnStart;
    private boolean loaded;
    private boolean loading;
    /**
     * Set from first just before onDataLoaded. It tells onDataLoaded whether to replace the list
     * or append to it.
     */
    private boolean refreshing;
    private final Set<View> conflictViews = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOnStart = getArguments() != null && getArguments().getBoolean("arg_load_on_start", false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new LoadMoreRecycleView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setIAdapter(adapter);
        // Reaching the end requests the next page (first is false).
        recyclerView.setOnLoadMoreListener(() -> load(false));
        // mSwipeTarget is the same list, for code that reaches it by that name.
        mSwipeTarget = recyclerView;
        View header = createHeaderView(inflater, recyclerView);
        // A non-floating header becomes the list's first row. A floating one is added to the frame
        // below.
        if (header != null && !isHeaderFloating()) {
            recyclerView.addHeaderView(header);
        }

        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        refreshLayout.addView(recyclerView);
        refreshLayout.setEnabled(refreshEnabled);
        refreshLayout.setOnRefreshListener(this::refresh);

        loadingView = LoadingViewFactory.createLoadingView(inflater.getContext());
        loadingView.setMainView(refreshLayout);
        loadingView.setReloadClickListener(v -> onReloadData());
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(refreshLayout);
        // Added after the refresh layout so the loading view draws over the list.
        frame.addView(loadingView);
        loadingView.showContent();
        // Added last, so a floating header draws above the loading view too.
        if (header != null && isHeaderFloating()) {
            frame.addView(header);
        }

        View footer = onCreateFooterView(inflater, container);
        // Without a footer, the frame is the whole view.
        if (footer == null) {
            return frame;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(footer);
        return root;
    }

    /**
     * A list loaded on start loads once the fragment is started: after the subclass's own set-up
     * in onViewCreated and onActivityCreated (e.g. the id its request sends).
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every restart, and loaded keeps the list from loading again each time.
        if (loadOnStart && !loaded) {
            startLoading();
        }
    }

    /**
     * A list that is not loaded on start loads when it is first shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        // loaded is set when a request starts, so a failed first load is not retried here; the
        // reload view handles that.
        if (autoLoad && !loaded && !loading) {
            startLoading();
        }
    }

    protected View createHeaderView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** True puts the header over the top of the list instead of as its first row. */
    protected boolean isHeaderFloating() {
        return false;
    }

    /** A view shown below the list, e.g. an input bar; none by default. */
    protected View onCreateFooterView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    // ---- holders: createViewHolder -> createItemHolder; a holder is a ViewHolderFactory or an ItemViewHolder

    protected Object createViewHolder(int viewType) {
        return createItemHolder(viewType);
    }

    protected Object createItemHolder(int viewType) {
        return null;
    }

    // ---- item types: getItemViewType -> getViewType -> getItemType

    protected int getItemViewType(int position, T data) {
        return getViewType(position, data);
    }

    protected int getViewType(int position, T data) {
        return getItemType(position, data);
    }

    protected int getItemType(int position, Object data) {
        return 0;
    }

    // ---- the request, on a worker thread: requestData -> loadData -> requestPage -> loadPage -> loadTribes -> fetchPage -> loadUsers

    /**
     * @param refresh true for the first page
     * @param offset  the number of items loaded so far
     * @param page    the page to load, counted from 1
     */
    protected ApiResponse requestData(boolean refresh, int offset, int page) throws NetException {
        return loadData(refresh, offset, page);
    }

    protected ApiResponse loadData(boolean refresh, int offset, int page) throws NetException {
        return requestPage(refresh, offset, page);
    }

    protected ApiResponse requestPage(boolean refresh, int offset, int page) throws NetException {
        return loadPage(refresh, offset, page);
    }

    protected ApiResponse loadPage(boolean refresh, int offset, int page) throws NetException {
        return loadTribes(refresh, offset, page);
    }

    protected ApiResponse loadTribes(boolean refresh, int offset, int page) throws NetException {
        return fetchPage(refresh, offset, page);
    }

    protected ApiResponse fetchPage(boolean refresh, int offset, int page) throws NetException {
        return loadUsers(refresh, offset, page);
    }

    protected ApiResponse loadUsers(boolean refresh, int offset, int page) throws NetException {
        return null;
    }

    // ---- the response, on the main thread

    /**
     * The first page replaces the list, a next page is appended to it.
     */
    protected void onDataLoaded(ApiResponse response) {
        if (refreshing) {
            onLoadSuccess(response);
        } else {
            appendComments(response);
        }
    }

    protected void onLoadSuccess(ApiResponse response) {
        // Items are parsed and filtered before the list is cleared. The old rows are then replaced
        // in one step.
        List<T> items = parseListData(response.getData(), true);
        filterData(items);
        dataList.clear();
        dataList.addAll(items);
    }

    @SuppressWarnings("unchecked")
    public void appendComments(ApiResponse response) {
        Object data = response.getData();
        // An array goes through addData, so a subclass can change how a page is appended.
        if (data instanceof Object[]) {
            addData((T[]) data);
        } else {
            dataList.addAll(parseListData(data, false));
        }
    }

    /**
     * The items of a response's data: an array or a list; anything else holds none.
     */
    @SuppressWarnings("unchecked")
    protected List parseListData(Object data, boolean first) {
        if (data instanceof Object[]) {
            // Copied into an ArrayList because Arrays.asList has a fixed size, and filterData must
            // be able to drop items.
            return new ArrayList<>(Arrays.asList((Object[]) data));
        }
        // Any other data yields an empty list. On a first page that leaves the list empty.
        return data instanceof List ? new ArrayList<>((List) data) : new ArrayList<>();
    }

    /** Drops the items the list cannot show; keeps all by default. */
    public void filterData(List<T> items) {
    }

    protected void addData(T[] items) {
        dataList.addAll(Arrays.asList(items));
    }

    // ---- the empty view: configureEmptyView(LoadingState) -> configureEmptyView(EmptyView) -> configEmptyView -> setupEmptyView

    protected boolean configureEmptyView(LoadingState loadingState) {
        return configureEmptyView((EmptyView) loadingState);
    }

    protected boolean configureEmptyView(EmptyView emptyView) {
        return configEmptyView(emptyView);
    }

    protected boolean configEmptyView(EmptyView emptyView) {
        return setupEmptyView(emptyView);
    }

    /** Returns true when it set the empty view's text and image. */
    protected boolean setupEmptyView(EmptyView emptyView) {
        return false;
    }

    public void onListEmpty() {
        if (loadingView != null) {
            loadingView.showEmpty();
            configureEmptyView((LoadingState) loadingView);
        }
    }

    /** Called when the failed-load view is tapped. */
    protected void onReloadData() {
        startLoading();
    }

    // ---- loading

    /** Loads the first page with the loading view shown. */
    public void startLoading() {
        if (loadingView != null && !loading) {
            loadingView.showLoading();
        }
        // Always loads the first page, starting again from page 1.
        load(true);
    }

    public void doLoad() {
        startLoading();
    }

    /** Loads the first page again, with the pull-to-refresh indicator. */
    public void refresh() {
        // When a request already runs, load starts nothing, so no indicator is shown for it.
        if (refreshLayout != null && !loading) {
            refreshLayout.setRefreshing(true);
        }
        load(true);
    }

    private void load(final boolean first) {
        if (loading || recyclerView == null) {
            return;
        }
        loading = true;
        loaded = true;
        // A next page sends the number of rows held so far. For example, after two full pages of
        // 20, the offset is 40 and pageNo is 3.
        final int offset = first ? 0 : dataList.size();
        final int pageNo = first ? 1 : page;
        ThreadDispatcher.getInstance().postToWorker(() -> {
            ApiResponse response;
            try {
                response = requestData(first, offset, pageNo);
            } catch (Exception e) {
                response = null;
            }
            final ApiResponse result = response;
            ThreadDispatcher.getInstance().postToMain(() -> onLoadFinished(result, first, pageNo));
        });
    }

    private void onLoadFinished(ApiResponse response, boolean first, int pageNo) {
        // Cleared before the alive check, so a finished request never leaves the flag set.
        loading = false;
        if (!isFragmentAlive(this) || recyclerView == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (response == null || !response.isOk()) {
            // The reload view covers only an empty list. With rows shown, a failure leaves the
            // rows and the page number as they were, so the next load asks for the same page.
            if (dataList.isEmpty()) {
                loadingView.showReload();
            }
            return;
        }
        // Rows held before this response. A first page counts from 0 because it replaces the list.
        int before = first ? 0 : dataList.size();
        // An empty first page clears the list. An empty next page adds nothing and does not
        // advance the page.
        if (response.isEmptyResult()) {
            if (first) {
                dataList.clear();
            }
        } else {
            refreshing = first;
            onDataLoaded(response);
            // For example, after page 1 loads, the next request asks for page 2.
            page = pageNo + 1;
        }
        // The whole list is refreshed, because rows were either replaced or appended.
        adapter.notifyDataSetChanged();
        // Paging stays on only if this response left more rows than before. An empty or fully
        // filtered next page turns it off.
        recyclerView.setLoadMoreEnabled(loadMoreEnabled && dataList.size() > before);
        if (dataList.isEmpty()) {
            onListEmpty();
        } else {
            loadingView.showContent();
        }
    }

    // ---- settings

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(enabled);
        }
    }

    /** With auto load off, a list not loaded on start loads only when startLoading or refresh is called. */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /** The pull-to-refresh indicator has one style here. */
    public void setHeaderViewStyle(boolean style) {
    }

    /** Only the default empty view (type 0) exists here. */
    public void setNullViewType(int type) {
    }

    // ---- access

    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getAdapterDataList() {
        return dataList;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /** A horizontal scroller in the list: pull-to-refresh is off while it scrolls. */
    public void addConflictView(View view) {
        if (conflictViews.add(view)) {
            ListViewFragment.pauseRefreshWhileScrolling(view, refreshLayout);
        }
    }

    public LoadMoreRecycleView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @SuppressWarnings("unchecked")
    public void insertItem(int position, ItemDataWrapper item) {
        // The item must be a T. The cast is not checked here, so a wrong type fails later, when
        // the row is read.
        dataList.add(position, (T) item);
        adapter.notifyItemInserted(position);
        // An inserted row means the list is no longer empty, so the empty view is hidden.
        loadingView.showContent();
    }

    /**
     * The list's adapter: rows of dataList, each made by the holder createViewHolder returns for
     * its type (a null holder gives an empty row).
     */
    public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Each row's type comes from its data, through getItemViewType, then getViewType, then
            // getItemType.
            return RecycleViewFragment.this.getItemViewType(position, dataList.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder stays with its row and is used for every later bind of that row.
            Object holder = RecycleViewFragment.this.createViewHolder(viewType);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view;
            if (holder instanceof ViewHolderFactory) {
                view = ((ViewHolderFactory) holder).createView(inflater, parent);
                ((ViewHolderFactory) holder).initViews(view, viewType);
            } else if (holder instanceof ItemViewHolder) {
                view = ((ItemViewHolder) holder).createView(inflater, parent);
                ((ItemViewHolder) holder).initView(view, viewType);
            } else {
                // With no usable holder, the row is a blank view, and binding it does nothing.
                view = new View(parent.getContext());
            }
            return new Row(view, holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Object holder = ((Row) viewHolder).holder;
            // The type the row was created for, which is the type its holder was made with.
            int viewType = viewHolder.getItemViewType();
            if (holder instanceof ViewHolderFactory) {
                ((ViewHolderFactory) holder).bindViewData(position, dataList.get(position), viewType);
            } else if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bindData(position, dataList.get(position), viewType);
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public int getDataCount() {
            return dataList.size();
        }

        public void addHeaderView(View header) {
            recyclerView.addHeaderView(header);
        }
    }

    /**
     * A RecyclerView row that carries the holder that built its view.
     */
    private static class Row extends RecyclerView.ViewHolder {
        final Object holder;

        Row(View itemView, Object holder) {
            super(itemView);
            this.holder = holder;
        }
    }
}
