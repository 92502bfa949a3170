/*
 * Shows the recommended feed, with an optional header of banners and picked subjects above the
 * list. ListViewFragment calls requestFirstPage on each refresh and requestNextPage for more
 * items. The first refresh also fetches the header data into topEntity, and loaded items go into
 * infoFlowItems behind an InfoFlowAdapter. Refreshes put new items at the top, further pages
 * append at the end, and the next-page offset is the current list size. Visibility callbacks time
 * each visible stretch with a PageStayRecorder, and onResume and onPause also resume and pause the
 * header banner's auto slide.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.calsalor.yiyoushuo.util.ListUtils;
import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.SubjectData;
import com.calsalor.yiyoushuo.app.event.stat.PageStayRecorder;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.entity.home.InfoFlowEntity;
import com.calsalor.yiyoushuo.data.entity.home.RecommendTopEntity;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.remote.service.ContentRemoteService;
import com.calsalor.yiyoushuo.data.remote.service.ContentRemoteServiceImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ItemHolder;
import com.calsalor.yiyoushuo.ui.helper.UiHelper;
import com.calsalor.yiyoushuo.ui.fragment.base.ListViewFragment;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.InfoFlowAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.SubjectAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.ImageSliderWithDesc;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.SpacingItemDecoration;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.SubjectView;
import com.calsalor.yiyoushuo.widget.loading.EmptyView;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.Collections;
import java.util.LinkedList;

/**
 * 推荐标签对应的信息流Fragment
 */

public class RecommendInfoFlowFragment extends ListViewFragment {


    private static final String TAG = "RecommendInfoFlowFragment";
    private TagEntity tag;
    private ContentRemoteService contentService;
    private int page = 1;
    private LinkedList<InfoFlowEntity> infoFlowItems;
    private BaseAdapter adapter;
    private RecommendTopEntity topEntity;
    private PageStayRecorder pageStayRecorder;
    private boolean isHidden;

    private HeaderHolder headerHolder;

    /**
     * Read from arg_title_height and passed to UiHelper.bind when the list is first set up.
     */
    private int titleHeight;

    /**
     * True only until the first requestFirstPage call. That call asks for 10 items plus the header
     * data, while later refreshes ask for 4 items.
     */
    private boolean isFirstRequest = true;

    /**
     * Allows one retry in requestFirstPage and is set to false after the first call, whatever that
     * call returns.
     */
    private boolean useFallback = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentService = new ContentRemoteServiceImpl(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tag = (TagEntity) bundle.getSerializable("arg_tag_entity");
            titleHeight = bundle.getInt("arg_title_height");
        }


    }

    @Override
    protected ApiResponse requestFirstPage() throws NetException {
        // The offset here is always 0, so each refresh fetches the newest items. The second flag
        // is true on this call and false in the retry and next-page calls.
        ApiResponse resp = contentService.getRecommendFlow(false, true, 0, isFirstRequest ? 10 : 4, null);
        if (isFirstRequest) {
            // Header data is kept only when the call succeeds with a non-empty result. Otherwise
            // topEntity stays null and no header is added.
            ApiResponse temp = contentService.getRecommendTop(false, null);
            if (temp.isOk() && !temp.isEmptyResult()) {
                topEntity = (RecommendTopEntity) temp.getData();
            }
        }
        isFirstRequest = false;

        // 首次结果为空时，仅回退请求一次
        if (!resp.isOk() || resp.isEmptyResult()) {
            if (useFallback) {
                resp = contentService.getRecommendFlow(false, false, 0, 10, null);
            }
        }

        useFallback = false;

        return resp;

    }


    @Override
    protected void onFirstPageLoaded(ApiResponse resp) {
        // The list is not cleared here, so each refresh adds its items in front of the ones
        // already shown.
        if (infoFlowItems == null) {
            infoFlowItems = new LinkedList<>();
        }
        Object object = resp.getData();
        if (object.getClass().isArray()) {
            InfoFlowEntity[] items = (InfoFlowEntity[]) object;
            // Walking the array backwards with addFirst keeps the array's order at the top. For
            // example, [a, b, c] added to [x] gives [a, b, c, x].
            for (int i = items.length - 1; i >= 0; i--) {
                infoFlowItems.addFirst(items[i]);
            }
        }

        page = 2;

        // The header is added only together with the adapter on the first load, so it is never
        // added twice.
        if (adapter == null) {
            SwipeRefreshLayout refreshLayout = getRefreshLayout();
            adapter = new InfoFlowAdapter(this, infoFlowItems);
            getListView().setAdapter(adapter);
            UiHelper.bind(this, refreshLayout, getListView(), titleHeight);
            if (topEntity != null) {
                addTopHeader(topEntity);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Every call shows a toast saying there are no new game recommendations, then returns true.
     */
    @Override
    protected boolean isLoadingEnabled(EmptyView emptyView) {
        ToastUtils.show(activity, "没有新游戏推荐啦-_-。sorry！");
        return true;
    }

    @Override
    protected boolean handleLoadError(ApiResponse resp, LoadingState loadingHandler) {
        return true;
    }

    @Override
    public ApiResponse requestNextPage() throws NetException {
        // The offset is the number of items held. For example, with 10 items this asks for 4 items
        // starting at offset 10.
        return contentService.getRecommendFlow(false, false, infoFlowItems.size(), 4, null);
    }

    @Override
    public void onNextPageLoaded(ApiResponse resp) {
        page++;
        InfoFlowEntity[] items = (InfoFlowEntity[]) resp.getData();
        Collections.addAll(infoFlowItems, items);
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden) {
            recordPageView(true);
        }
        // The header exists only when topEntity was loaded, so banner control is skipped
        // otherwise.
        if (headerHolder != null) {
            headerHolder.startBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden) {
            recordPageView(false);
        }
        if (headerHolder != null) {
            headerHolder.stopBanner();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (getUserVisibleHint()) {
            recordPageView(!hidden);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        recordPageView(false);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        recordPageView(true);
    }


    /**
     * A start replaces the recorder with one stamped now. A stop always releases all video players
     * first. It then reports only after a start and once the list exists, recording the item
     * count, tag name and end time, and clears the recorder so a second stop reports nothing.
     */
    private void recordPageView(boolean start) {
        if (start) {
            pageStayRecorder = new PageStayRecorder();
            pageStayRecorder.setStartTime(System.currentTimeMillis());


        } else {
            JCVideoPlayer.releaseAllVideos();
            if (infoFlowItems != null && pageStayRecorder != null) {
                pageStayRecorder.setItemCount(infoFlowItems.size());
                pageStayRecorder.setTagName(tag.getTagName());
                pageStayRecorder.setEndTime(System.currentTimeMillis());
                pageStayRecorder.report();
                pageStayRecorder = null;
            }
        }
    }

    /**
     * Inflates the header without a parent, binds topEntity into it and adds it above the list.
     * The kept headerHolder then lets onResume and onPause drive the banner.
     */
    private void addTopHeader(RecommendTopEntity topEntity) {
        if (topEntity != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.listitem_infoflow_header, null, false);
            headerHolder = new HeaderHolder(view);
            headerHolder.bindViewData(0, topEntity, 0);

            getListView().addHeaderView(view);

        }
    }


    /**
     * Holds the banner and subject views of the list header. A new holder is made each time
     * addTopHeader inflates a header.
     */
    private class HeaderHolder implements ItemHolder<RecommendTopEntity> {

        private ImageSliderWithDesc banner;
        private SubjectView subjectView;
        private SpacingItemDecoration itemDecoration;
        private int spacing;


        public HeaderHolder(View itemView) {
            initViews(itemView, 0);


        }

        @Override
        public void initViews(View itemView, int viewType) {
            banner = (ImageSliderWithDesc) itemView.findViewById(R.id.banner_view);
            subjectView = (SubjectView) itemView.findViewById(R.id.subject_view);
            // Ten dp converted to pixels, used for all three spacing values of the subject list
            // decoration.
            spacing = DensityUtils.dp2px(activity, 10.0F);
            itemDecoration = new SpacingItemDecoration(spacing, spacing, spacing);

            addConflictView(banner.getViewPager());

        }

        @Override
        public void bindViewData(int viewType, RecommendTopEntity data, int position) {
            // Each part is hidden when its list has no items, so each part shows only when it has
            // data.
            if (ListUtils.hasItems(data.getSubjects())) {
                // Subjects are turned into SubjectData by serializing them to JSON with fastjson
                // and parsing the result back.
                SubjectAdapter subjectAdapter = new SubjectAdapter(JSON.parseArray(JSON.toJSONString(data.getSubjects()), SubjectData.class), RecommendInfoFlowFragment.this, 1);
                subjectView.setAdapter(subjectAdapter);
                subjectView.setItemDecoration(itemDecoration);
                subjectView.setSubjectTitle("小编精选");
            } else {
                subjectView.setVisibility(View.GONE);
            }

            if (ListUtils.hasItems(data.getBanners())) {

                UiHelper.bind(RecommendInfoFlowFragment.this, banner, data.getBanners());
            } else {
                banner.setVisibility(View.GONE);
            }
        }


        public void startBanner() {
            banner.resumeAutoSlide();
        }

        public void stopBanner() {
            banner.pauseAutoSlide();
        }

    }

}
