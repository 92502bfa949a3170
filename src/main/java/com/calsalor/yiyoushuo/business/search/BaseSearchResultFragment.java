/*
 * Runs a paged keyword search and shows the results in a list that loads further pages as the user
 * scrolls, while subclasses supply the search type, the adapter, how items are pulled from a
 * response and whether more pages exist. onCreate reads the keyword from the arguments,
 * onCreateView builds a loading view around the recycler view, and onViewCreated either shows the
 * empty state or starts page 1 after a 500 ms delay. loadPage sends the request, and its callback
 * passes data to showResult, which fills the shared results list and then records currentPage so
 * the next scroll asks for currentPage + 1. The loading flag is set when a page-1 request starts,
 * cleared in its callbacks, and serves as the list's refresh check.
 */
package com.calsalor.yiyoushuo.business.search;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.entity.search.SearchResult;
import com.calsalor.yiyoushuo.data.remote.api2.SearchApi;
import com.calsalor.yiyoushuo.data.remote.api2.SearchApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.loading.DefaultLoadingView;
import com.galrifen.commom.recyclerview.CompatLinearLayoutManager;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 搜索结果基类，封装了请求结果及显示逻辑，子类需实现对应的接口完成不同搜索结果的展示。
 * 调用{@link #showResult(int, SearchResult)} 时会调用 {@link #extractList(SearchResult)}，首页时按需调用
 * {@link #createAdapter(ImageLoader)}；请求成功后通过 {@link #hasMoreData(SearchResult)} 判断是否还有下一页。
 *
 * @param <T> 结果列表的数据类Bean
 * @see DefaultLoadingView
 * @see SearchResult
 * @see MultiTypeAdapter
 * @see AsyncCallback
 */
public abstract class BaseSearchResultFragment<T> extends Fragment {

    protected EasyRecyclerView recyclerView;
    protected DefaultLoadingView loadingView;
    protected CompatLinearLayoutManager layoutManager;
    protected MultiTypeAdapter adapter;
    /**
     * Last page that loaded successfully; it changes only in onSuccess, so after a failed page 3
     * both load-more and retry ask for page 3 again.
     */
    private int currentPage = 1;
    /**
     * Keyword with spaces removed; while it is empty no request is ever started from
     * onViewCreated.
     */
    private String keyword = "";
    //首页加载中时为true，作为列表的刷新状态检查
    private boolean loading = false;
    private ImageLoader imageLoader;
    /**
     * Holds the most recent non-null response data.
     */
    private SearchResult searchResult;
    private SearchApi searchService;
    /**
     * The single list instance handed to the adapter: page 1 replaces its contents in place and
     * later pages append, so the adapter keeps seeing the same object.
     */
    private List<T> results = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            keyword = StringUtil.removeSpaces(args.getString("arg_search_keyword", ""));
        }

        searchService = new SearchApiImpl();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        recyclerView = new EasyRecyclerView(getContext());
        // The layout manager is also kept in the layoutManager field by this inline assignment.
        recyclerView.setLayoutManager(layoutManager = new CompatLinearLayoutManager(getActivity()).vertical());
        recyclerView.setLoadMoreThreshold(5);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreView(R.layout.layout_classic_load_more_view);
        // Scroll-triggered loading and retry both request currentPage + 1, relying on currentPage
        // staying unchanged until a page succeeds.
        recyclerView.setOnLoadMoreListener(this::loadNextPage, this::retryNextPage);
        recyclerView.setOnRefreshChecker(this::isLoading);
        loadingView = new DefaultLoadingView(getContext());
        // The recycler view becomes the loading view's main view, and both are added to the same
        // FrameLayout, with the recycler view added last and so drawn on top.
        loadingView.setMainView(recyclerView);
        loadingView.setReloadClickListener(this::onReloadClick);
        frameLayout.addView(loadingView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(recyclerView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return frameLayout;
    }

    private void loadNextPage() {
        loadPage(currentPage + 1);
    }

    private void retryNextPage() {
        loadPage(currentPage + 1);
    }

    private boolean isLoading() {
        return loading;
    }

    /**
     * Reload from the error state always restarts at page 1, which replaces the whole list on
     * success.
     */
    private void onReloadClick(View v) {
        loadPage(1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (StringUtil.isNotEmpty(keyword)) {
            loadingView.showLoading();
            // The loading state appears at once while the first request is posted 500 ms later on
            // the view.
            view.postDelayed(this::loadFirstPage, 500);
        } else {
            loadingView.showEmpty();
        }
    }

    private void loadFirstPage() {
        loadPage(1);
    }

    /**
     * 加载对应页
     *
     * @param page 加载第几页
     */
    protected void loadPage(final int page) {
        Activity activity = getActivity();
        // A detached fragment sends no request and leaves the loading flag and views untouched.
        if (activity == null) {
            return;
        }
        // Only page 1 drives the full-screen loading view; later pages show progress in the list's
        // load-more footer.
        if (page == 1) {
            loadingView.showLoading();
            loading = true;
        }
        searchService.search(true, page, getSearchType(), keyword, new AsyncCallback<SearchResult>(this) {
            @Override
            public void onSuccess(ApiResponse<SearchResult> response) {
                // A success whose data is null changes no state at all.
                if (response.getData() != null) {
                    searchResult = response.getData();
                    loadingView.showContent();
                    // When showResult reports no items, load-more is marked finished even if
                    // hasMoreData would say otherwise.
                    if (showResult(page, searchResult)) {
                        recyclerView.setLoadMoreFinish(!hasMoreData(searchResult));
                    } else {
                        recyclerView.setLoadMoreFinish(true);
                    }
                    currentPage = page;
                    // Page 1 settles the empty-or-content state and clears the loading flag.
                    if (page == 1) {
                        if (results.isEmpty()) {
                            // An empty result after page 1 gets the search-empty image and tip
                            // text.
                            loadingView.setEmptyImage(R.drawable.img_search_empty);
                            loadingView.setViceEmptyTitle(getString(R.string.search_empty_tip));
                        } else {
                            loadingView.showContent();
                        }
                        loading = false;
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse<SearchResult> response) {
                // A failed page 1 shows the reload view, whose click calls loadPage(1); a failed
                // later page puts the footer into its error state so its retry asks for the same
                // page.
                super.onFailure(response);
                if (page == 1) {
                    loadingView.showReload();
                    loading = false;
                }else{
                    recyclerView.setLoadMoreError();
                }
            }

            @Override
            public void onEmpty(ApiResponse<SearchResult> response) {
                // An empty response ends paging for later pages, and for page 1 sets the empty
                // image and tip.
                super.onEmpty(response);
                if (page == 1) {
                    loadingView.setEmptyImage(R.drawable.img_search_empty);
                    loadingView.setViceEmptyTitle(getString(R.string.search_empty_tip));
                    loading = false;
                }else{
                    recyclerView.setLoadMoreFinish(true);
                }
            }
        });
    }

    /**
     * 子类需要返回对应的搜索类型
     */
    protected abstract int getSearchType();

    /**
     * 子类需要返回分类搜索适配器
     *
     * @param imageLoader 图片加载所需
     */
    protected abstract MultiTypeAdapter createAdapter(ImageLoader imageLoader);

    /**
     * 子类需判断是否还有更多数据
     */
    protected abstract boolean hasMoreData(SearchResult result);

    /**
     * Hook called only for page 1, whether or not it had items, after the list has been updated.
     */
    protected void onResultLoaded(SearchResult result) {

    }

    /**
     * Returns the items of one response page; showResult tests the list with
     * CollectionUtils.isNotEmpty before using it.
     */
    protected abstract List<T> extractList(SearchResult result);

    /**
     * 结果显示工作，会根据{@link #adapter}是否为空与当前pageNum进行判断，如果为加载下一页则不会重新create{@link #adapter}，而是调用
     * 对应的notify方法进行数据刷新
     */
    protected boolean showResult(int pageNum, SearchResult result) {
        List<T> list = extractList(result);
        if (CollectionUtils.isNotEmpty(list)) {
            if (pageNum == 1) {
                // The image loader is created once, bound to this fragment, and then reused by the
                // adapter.
                if (imageLoader == null) {
                    imageLoader = ImageLoader.withFragment(this);
                }

                // The adapter is created and attached on the first non-empty page 1; later page-1
                // loads reuse it.
                if (adapter == null) {
                    adapter = createAdapter(imageLoader);
                    recyclerView.setAdapter(adapter);
                    adapter.setItems(results);
                }

                // Clearing and refilling the same list and then calling notifyDataSetChanged
                // redraws every row for a new first page.
                results.clear();
                results.addAll(list);
                adapter.setItems(results);
                adapter.notifyDataSetChanged();
                onResultLoaded(result);
            } else {
                results.addAll(list);
                // Example: with 20 items shown and 10 arriving, results becomes 30 and the
                // inserted range starts at 30 - 10 = 20 with a count of 10.
                adapter.notifyItemRangeInserted(results.size() - list.size(), list.size());
            }
            // true means the page added items, letting loadPage ask hasMoreData whether paging
            // continues.
            return true;
        } else {
            if (pageNum == 1) {
                onResultLoaded(result);
            }
            return false;
        }
    }
}
