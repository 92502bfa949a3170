package com.calsalor.yiyoushuo.ui.fragment.base;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.widget.listview.LoadMoreListView;
import com.calsalor.yiyoushuo.widget.loading.EmptyView;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;
import com.calsalor.yiyoushuo.widget.loading.LoadingView;
import com.calsalor.yiyoushuo.widget.loading.LoadingViewFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * A ListView page whose subclass sets the adapter: requestData runs on a worker thread for the
 * first page (on start, pull-to-refresh and reload) and requestMoreData for the next page when the
 * list reaches its end; the responses come back on the main thread to updateData and appendPage.
 * A loading view covers the list while the first page loads, when it failed (tap to reload) and
 * when it is empty. Each hook name hands on to the next, so a subclass overrides whichever it
 * names.
 */
public abstract class ListViewFragment<P> extends BaseFragment<P> {

    /**
     * Set from load until onLoadFinished runs on the main thread. A first page and a next page
     * share it, so a pull-to-refresh during a next-page load starts no request.
     */
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    private LoadingView loadingView;
    private boolean refreshEnabled = true;
    private boolean loadOnStart;
    /**
     * Set when a request starts, not when it succeeds, so onResume never loads again after a
     * failed first page; the reload view is the way back.
     */
    private boolean loaded;
    private boolean loading;
    private final Set<View> conflictViews = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the page is not loaded on start and loads from onResume instead.
        loadOnStart = getArguments() != null && getArguments().getBoolean("arg_load_on_start", false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = createListView(inflater);
        // Reaching the end of the list requests the next page.
        listView.setOnLoadMoreListener(this::loadMore);
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        refreshLayout.addView(listView);
        // Starts on only when both the setting and the hook allow it. setRefreshEnabled later sets
        // the layout from its own argument alone.
        refreshLayout.setEnabled(refreshEnabled && isPullToRefreshEnabled());
        // A pull loads the first page without the loading view, because the refresh indicator is
        // already showing.
        refreshLayout.setOnRefreshListener(() -> load(false));

        loadingView = LoadingViewFactory.createLoadingView(inflater.getContext());
        loadingView.setMainView(refreshLayout);
        // Tapping the reload view loads the first page again with the loading view.
        loadingView.setReloadClickListener(v -> startLoad());
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(refreshLayout);
        // Added after the refresh layout so the loading view draws over the list.
        frame.addView(loadingView);
        // The list shows until a load asks for the loading view.
        loadingView.showContent();
        View header = createHeaderView(inflater, container, savedInstanceState);
        if (header != null) {
            // the header floats over the top of the list
            frame.addView(header);
        }

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the frame take all the height the footer leaves.
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View footer = createFooterView(inflater, root);
        if (footer != null) {
            root.addView(footer);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (loadOnStart) {
            startLoad();
        }
    }

    /**
     * A page that is not loaded on start loads when it is first shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The loading check keeps an on-start load that is still running from being posted twice.
        if (!loaded && !loading) {
            startLoad();
        }
    }

    /**
     * In a pager, the page that comes into view gets onVisible and the page that leaves it
     * onInvisible (a page not resumed yet is covered by onResume/onPause).
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This must be worked out before super replaces the hint.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // A page that is not resumed gets no call here; onResume and onPause cover it.
        if (changed && isResumed()) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected LoadMoreListView createListView(LayoutInflater inflater) {
        return new LoadMoreListView(inflater.getContext());
    }

    /** A view floating over the top of the list, e.g. a title that slides away; none by default. */
    protected View createHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** False keeps pull-to-refresh off. */
    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    /** A view shown below the list, e.g. a bar of actions; none by default. */
    protected View createFooterView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    // ---- requests, on a worker thread

    protected ApiResponse requestData() throws NetException {
        return requestFirstPage();
    }

    protected ApiResponse requestFirstPage() throws NetException {
        // A NetException becomes a null response, which onLoadFinished treats as a failed first
        // page.
        try {
            return fetchRemoteData();
        } catch (NetException e) {
            return null;
        }
    }

    protected ApiResponse fetchRemoteData() throws NetException {
        return null;
    }

    public ApiResponse requestMoreData() throws NetException {
        return requestNextPage();
    }

    protected ApiResponse requestNextPage() throws NetException {
        return null;
    }

    // ---- responses, on the main thread

    public void updateData(ApiResponse response) {
        onFirstPageLoaded(response);
    }

    protected void onFirstPageLoaded(ApiResponse response) {
        onDataLoaded(response);
    }

    protected void onDataLoaded(ApiResponse response) {
    }

    protected void appendPage(ApiResponse response) {
        onNextPageLoaded(response);
    }

    protected void onNextPageLoaded(ApiResponse response) {
    }

    protected void onRefreshFailed(ApiResponse response) {
    }

    /**
     * For an empty first page: true keeps the loading view up (the content comes later by other
     * means), false shows the empty view.
     */
    protected boolean isLoadingEnabled(EmptyView emptyView) {
        return false;
    }

    /** For an empty first page, before isLoadingEnabled: true when the subclass handled it. */
    protected boolean handleResult(ApiResponse response, LoadingState state) {
        return isLoadingEnabled(state);
    }

    /** For a failed first page: true when the subclass handled it, false shows the reload view. */
    protected boolean handleLoadError(ApiResponse response, LoadingState state) {
        return false;
    }

    /** Messages of the fragment's handler arrive here. */
    protected void onMessage(Message msg) {
    }

    @Override
    protected void handleMessage(Message msg) {
        onMessage(msg);
    }

    // ---- loading

    /** Loads the first page with the loading view shown. */
    public void startLoad() {
        // While a request runs, load starts nothing, so the loading view is not shown for it.
        if (loadingView != null && !loading) {
            loadingView.showLoading();
        }
        load(false);
    }

    private void loadMore() {
        load(true);
    }

    private void load(final boolean more) {
        if (loading || listView == null) {
            return;
        }
        loading = true;
        // Counts as loaded from the first attempt on, whatever the outcome.
        loaded = true;
        ThreadDispatcher.getInstance().postToWorker(() -> {
            ApiResponse response;
            try {
                // Any exception counts as a failed load, like a null response.
                response = more ? requestMoreData() : requestData();
            } catch (Exception e) {
                response = null;
            }
            final ApiResponse result = response;
            // The result is handed back on the main thread. The fragment may be gone by then, and
            // onLoadFinished checks for that.
            ThreadDispatcher.getInstance().postToMain(() -> onLoadFinished(result, more));
        });
    }

    private void onLoadFinished(ApiResponse response, boolean more) {
        // Cleared before the alive check, so a finished request never leaves the flag set.
        loading = false;
        if (!isFragmentAlive(this) || listView == null) {
            return;
        }
        // The refresh indicator stops in every outcome.
        refreshLayout.setRefreshing(false);
        if (more) {
            boolean ok = response != null && response.isOk();
            // A failed or empty next page ends paging: the list stops asking for more.
            if (ok && !response.isEmptyResult()) {
                appendPage(response);
            } else {
                listView.setHasMore(false);
            }
            // Passed true when the request failed or returned null.
            listView.setLoadMoreResult(!ok);
            updateFooterState();
            return;
        }
        // The response may be null here, and both hooks get it as it is.
        if (response == null || !response.isOk()) {
            onRefreshFailed(response);
            if (!handleLoadError(response, loadingView)) {
                loadingView.showReload();
            }
            return;
        }
        // updateData also runs for an empty first page, before the empty view is chosen.
        updateData(response);
        if (!response.isEmptyResult()) {
            loadingView.showContent();
        } else if (!handleResult(response, loadingView)) {
            loadingView.showEmpty();
        }
        updateFooterState();
    }

    // ---- state

    public void setLoadingVisible(boolean visible) {
        // Valid only once the content view exists, since loadingView is null before that.
        if (visible) {
            loadingView.showLoading();
        } else {
            loadingView.showContent();
        }
    }

    /** Shows the empty view with the texts set on getEmptyView(). */
    public void showErrorState() {
        loadingView.showEmpty();
    }

    public void updateFooterState() {
        listView.updateFooterState();
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * A horizontal scroller in the list (a banner pager, a row of cards): pull-to-refresh is off
     * while it scrolls, so a sideways swipe never starts a refresh.
     */
    public void addConflictView(View view) {
        // The set's add returns false for a view already added, so each view gets one listener.
        if (conflictViews.add(view)) {
            // Needs refreshLayout, so call this only after the content view is created.
            pauseRefreshWhileScrolling(view, refreshLayout);
        }
    }

    /** Turns the refresh layout off while the view (a ViewPager or a RecyclerView) scrolls. */
    static void pauseRefreshWhileScrolling(View view, final SwipeRefreshLayout refreshLayout) {
        // An array, so the listener can change the flag it captures.
        final boolean[] paused = {false};
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Pauses only a layout that is on, so a layout the page turned off is not switched
                // on again at idle.
                if (state != ViewPager.SCROLL_STATE_IDLE && refreshLayout.isEnabled()) {
                    paused[0] = true;
                    refreshLayout.setEnabled(false);
                } else if (state == ViewPager.SCROLL_STATE_IDLE && paused[0]) {
                    paused[0] = false;
                    refreshLayout.setEnabled(true);
                }
            }
        };
        if (view instanceof ViewPager) {
            ((ViewPager) view).addOnPageChangeListener(listener);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                    // the idle state is 0 for both
                    listener.onPageScrollStateChanged(state);
                }
            });
        }
    }

    public LoadMoreListView getListView() {
        return listView;
    }

    public EmptyView getEmptyView() {
        return loadingView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
