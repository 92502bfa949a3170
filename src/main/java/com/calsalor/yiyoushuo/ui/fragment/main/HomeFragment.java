/*
 * Shows the home recommendation feed as a paged list with a banner and subject header and a title
 * bar that slides away on scroll. The first page comes from a local cache if one exists. That is
 * shown at once, and then a network reload runs after a short delay. Network results with both a
 * non-empty list and a non-empty header are written back to the cache. Later pages are appended
 * through pageIndex. A page statistics recorder is started when the page becomes visible and
 * reported when it stops being visible, and the header banner auto-slides only while the fragment
 * is resumed.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.SubjectData;
import com.calsalor.yiyoushuo.widget.loading.EmptyView;
import com.calsalor.yiyoushuo.activity.search.SearchActivity;
import com.calsalor.yiyoushuo.app.statistics.page.PageStatRecorder;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.entity.home.InfoFlowEntity;
import com.calsalor.yiyoushuo.data.entity.home.RecommendTopEntity;
import com.calsalor.yiyoushuo.data.local.CacheStore;
import com.calsalor.yiyoushuo.data.local.cache.RecommendPageCache;
import com.calsalor.yiyoushuo.data.remote.api.InfoFlowApi;
import com.calsalor.yiyoushuo.data.remote.api.InfoFlowApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderBinder;
import com.calsalor.yiyoushuo.ui.fragment.base.ListViewFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.ScrollListener;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.InfoFlowAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.SubjectAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HomeBannerView;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.SpacingItemDecoration;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.SubjectView;
import com.calsalor.yiyoushuo.ui.helper.TextViewUtils;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.Collections;
import java.util.LinkedList;

public class HomeFragment extends ListViewFragment implements View.OnClickListener, ScrollListener {

    public static final String TAG = "HomeFragemnt";

    /**
     * Builds the fragment with arg_load_on_start set to true in its arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean("arg_load_on_start", true);
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    private InfoFlowApi homeApi;
    private BaseAdapter adapter;

    /**
     * Created on the first page load and cleared, not replaced, on each reload, so the adapter
     * built around it keeps seeing the current items.
     */
    private LinkedList<InfoFlowEntity> infoFlowList;
    private RecommendTopEntity headerData;
    /**
     * Number of the next page to request: 1 before any load, reset to 2 by each first-page load,
     * then raised by one per appended page.
     */
    private int pageIndex = 1;

    /**
     * Last value passed to onHiddenChanged; while true, onResume and onPause leave the statistics
     * alone.
     */
    private boolean hidden;
    private PageStatRecorder statRecorder;
    private HeaderHolder headerHolder;

    private CacheStore cacheStore;
    /**
     * Once non-null, the cache is never read again, so every later first-page request goes to the
     * network.
     */
    private RecommendPageCache pageCache;
    /**
     * True only between serving a cached first page and scheduling its network refresh.
     */
    private boolean loadedFromCache;

    private View titleView;
    /**
     * Slide distance for the title bar; fixed at 44dp on the first load, or measured from the view
     * if scrolling starts before that.
     */
    private int titleHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are built from the host activity, which must already be attached here.
        homeApi = new InfoFlowApiImpl(activity);
        cacheStore = new CacheStore(activity);
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar becomes the list's header view; only its search icon gets a click
        // listener.
        titleView = inflater.inflate(R.layout.layout_home_title, container, false);
        View searchView = titleView.findViewById(R.id.iv_toolbar_right);
        searchView.setOnClickListener(this);
        return titleView;
    }

    @Override
    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    protected ApiResponse requestFirstPage() throws NetException {
        /**
         * 处理缓存
         */
        if (pageCache == null) {
            // When a cached page exists, the header comes from it and a successful response is
            // built around the cached list without calling the network.
            pageCache = cacheStore.get("recommend_page_cache_key", RecommendPageCache.class);
            if (pageCache != null) {
                loadedFromCache = true;
                headerData = pageCache.getHeaderData();
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.setOk(true);
                apiResponse.setData(pageCache.getInfoList());
                return apiResponse;
            }
        }


        // Page 1 with 10 items; the header request runs only when this list is OK and non-empty.
        ApiResponse<InfoFlowEntity[]> rst = homeApi.getInfoFlowList(false, 1, 10, null);
        if (rst.isOk() && !rst.isEmptyResult()) {
            // If the header request fails or is empty, headerData keeps its previous value and
            // nothing is cached, but the list response is still returned.
            ApiResponse<RecommendTopEntity> topRst = homeApi.getRecommendTop(false, null);
            if (topRst.isOk() && !topRst.isEmptyResult()) {
                headerData = topRst.getData();
                // 缓存数据
                RecommendPageCache cache = new RecommendPageCache(rst.getData(), headerData);
                cacheStore.put("recommend_page_cache_key", cache);
            }
        }
        return rst;
    }

    @Override
    protected void onFirstPageLoaded(ApiResponse response) {
        if (loadedFromCache) {
            // cached data was shown, refresh from the network shortly after
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scrolls to the top before reloading, so the fresh first page is seen from
                    // its start.
                    getListView().setSelection(0);
                    startLoad();
                }
            }, 200);
            // Cleared right after scheduling, so the delayed reload, which now goes to the
            // network, does not schedule yet another one.
            loadedFromCache = false;
        }

        if (infoFlowList == null) {
            infoFlowList = new LinkedList<>();
        } else {
            infoFlowList.clear();
        }

        Object flows = response.getData();
        // Only array data is copied into the list; any other data leaves the list empty after the
        // clear.
        if (flows.getClass().isArray()) {
            Collections.addAll(infoFlowList, (InfoFlowEntity[]) flows);
        }
        // Adapter and refresh layout are set up only on the first load; later loads just notify
        // the adapter. The header is bound on every load, so a refresh shows its fresh data.
        if (adapter == null) {
            SwipeRefreshLayout refreshLayout = getRefreshLayout();
            adapter = new InfoFlowAdapter(this, infoFlowList);
            getListView().setAdapter(adapter);

            // 44dp is also the limit used when sliding the title bar.
            titleHeight = DensityUtils.dp2px(activity, 44);
            TextViewUtils.setupRefreshLayout(this, refreshLayout, getListView(), titleHeight);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (headerData != null) {
            bindRecommendHeader(headerData);
        }

        // Any later next-page request starts at page 2, whether the first page came from the cache
        // or the network.
        pageIndex = 2;
    }

    @Override
    protected boolean isLoadingEnabled(EmptyView emptyView) {
        // Shows a short toast and returns true each time it is called; the empty view is not
        // touched.
        ToastUtils.showShort(activity, "没有新游戏推荐啦-_-。sorry！");
        return true;
    }

    @Override
    protected boolean handleLoadError(ApiResponse response, LoadingState state) {
        // Returns true for every response and state and does nothing else.
        return true;
    }

    @Override
    public ApiResponse requestNextPage() throws NetException {
        // Uses the same page size of 10 as the first page.
        return homeApi.getInfoFlowList(false, pageIndex, 10, null);
    }

    @Override
    public void onNextPageLoaded(ApiResponse response) {
        // pageIndex moves forward once the page has loaded, so after the first page requests go 2,
        // 3, 4 and so on.
        pageIndex++;
        InfoFlowEntity[] flows = (InfoFlowEntity[]) response.getData();
        Collections.addAll(infoFlowList, flows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is not counted, so pausing or resuming while hidden leaves the
        // recorder as it is.
        if (!hidden) {
            updateStatistics(true);
        }
        // The banner holder exists only once a header has been bound.
        if (headerHolder != null) {
            headerHolder.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!hidden) {
            updateStatistics(false);
        }
        if (headerHolder != null) {
            headerHolder.stopAutoScroll();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        this.hidden = hidden;
        // Becoming visible starts a new recorder, and being hidden reports the current one.
        updateStatistics(!hidden);
    }

    /**
     * A start always replaces the recorder, dropping any that was not reported.
     */
    private void updateStatistics(boolean start) {
        if (start) {
            statRecorder = new PageStatRecorder();
            statRecorder.setStartTime(System.currentTimeMillis());
        } else {
            // Videos are released on every stop, even when nothing is reported.
            JCVideoPlayer.releaseAllVideos();
            if (infoFlowList != null && statRecorder != null) {
                statRecorder.setItemCount(infoFlowList.size());
                statRecorder.setPageName("推荐");
                statRecorder.setEndTime(System.currentTimeMillis());
                statRecorder.report();
                // Clearing the recorder makes a second stop without a start report nothing.
                statRecorder = null;
            }
        }
    }

    private void bindRecommendHeader(RecommendTopEntity data) {
        if (data != null) {
            // The header view is inflated and added to the list only once; later calls rebind the
            // same holder.
            if (headerHolder == null) {
                View view = LayoutInflater.from(activity).inflate(R.layout.listitem_infoflow_header, null, false);
                headerHolder = new HeaderHolder(view);
                getListView().addHeaderView(view);
            }
            headerHolder.bindViewData(0, data, 0);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_right:
                openSearch(v);
                break;
        }
    }

    private void openSearch(View v) {
        SearchActivity.startWithType(activity, 0);
    }

    @Override
    public void onScrollUp(int dx, int dy) {
        // Falls back to the measured height when scrolling comes before the first load sets
        // titleHeight.
        if (titleHeight == 0) {
            titleHeight = titleView.getHeight();
        }
        // Moves the bar up by dy and stops at fully hidden: with height 132 and y at -30, dy 20
        // gives -50, while dy 200 gives -230, which is clamped to -132.
        float targetY = titleView.getY() - dy;
        if (targetY < -titleHeight) {
            targetY = -titleHeight;
        }
        titleView.setY(targetY);

        // The host activity gets the same scroll when it also listens for scrolls.
        if (activity instanceof ScrollListener) {
            ((ScrollListener) activity).onScrollUp(dx, dy);
        }
    }

    @Override
    public void onScrollDown(int dx, int dy) {
        // Moves the bar back down by dy, never past its resting position of 0.
        float targetY = titleView.getY() + dy;
        if (targetY > 0) {
            targetY = 0;
        }
        titleView.setY(targetY);

        if (activity instanceof ScrollListener) {
            ((ScrollListener) activity).onScrollDown(dx, dy);
        }
    }

    /**
     * Binds the list's header; it is created once and rebound with fresh data on each first-page
     * load.
     */
    private class HeaderHolder implements ViewHolderBinder<RecommendTopEntity> {

        private HomeBannerView bannerView;
        private SubjectView subjectView;
        private SpacingItemDecoration itemDecoration;
        private int itemSpacing;

        public HeaderHolder(View view) {
            initViews(view, 0);
        }

        @Override
        public void initViews(View view, int typeFlag) {
            bannerView = (HomeBannerView) view.findViewById(R.id.banner_view);
            subjectView = (SubjectView) view.findViewById(R.id.subject_view);
            itemSpacing = DensityUtils.dp2px(activity, 10);
            // Equal 10dp spacing for the three values given to the decoration.
            itemDecoration = new SpacingItemDecoration(itemSpacing, itemSpacing, itemSpacing);
            // Added once here, not on each bind, so rebinding the header does not stack spacing.
            subjectView.setItemDecoration(itemDecoration);

            // Both horizontally scrolling children are passed to addConflictView.
            addConflictView(bannerView.getViewPager());
            addConflictView(subjectView.getRecyclerView());
        }

        @Override
        public void bindViewData(int position, RecommendTopEntity data, int typeFlag) {
            // Sections with no items are hidden, and shown again on a later bind that has items.
            if (ListUtils.isNotEmpty(data.getSubjects())) {
                subjectView.setVisibility(View.VISIBLE);
                // Subjects are serialized to JSON and parsed back as SubjectData, turning the
                // entity's items into the type the adapter takes; a new adapter is set on each
                // bind.
                SubjectAdapter adapter = new SubjectAdapter(JSON.parseArray(JSON.toJSONString(data.getSubjects()), SubjectData.class), HomeFragment.this, 1);
                subjectView.setAdapter(adapter);
                subjectView.setSubjectTitle("小编精选");
            } else {
                subjectView.setVisibility(View.GONE);
            }

            if (ListUtils.isNotEmpty(data.getBanners())) {
                TextViewUtils.bindBanners(HomeFragment.this, bannerView, data.getBanners());
            } else {
                bannerView.setVisibility(View.GONE);
            }
        }

        /**
         * Called from onResume and, as stopAutoScroll, from onPause, so the banner slides only
         * while the fragment is resumed.
         */
        public void startAutoScroll() {
            bannerView.startAutoSlide();
        }

        public void stopAutoScroll() {
            bannerView.pauseAutoSlide();
        }

    }
}
