/*
 * Shows a paged feed of items for the one tag passed in the arguments under arg_tag_entity. The
 * base ListViewFragment drives loading: requestFirstPage and requestNextPage fetch from
 * ContentRemoteService. The matching onFirstPageLoaded and onNextPageLoaded fill infoFlowItems,
 * which InfoFlowAdapter displays, and they share the page counter. Lifecycle callbacks feed
 * recordPageView, which times each visible stretch with a PageStayRecorder and reports it when the
 * page leaves view.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.BaseAdapter;

import com.calsalor.yiyoushuo.app.event.stat.PageStayRecorder;
import com.calsalor.yiyoushuo.data.entity.home.InfoFlowEntity;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.remote.service.ContentRemoteService;
import com.calsalor.yiyoushuo.data.remote.service.ContentRemoteServiceImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.helper.UiHelper;
import com.calsalor.yiyoushuo.ui.fragment.base.ListViewFragment;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.InfoFlowAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.Collections;
import java.util.LinkedList;

/**
 * 非推荐标签对应的信息流Fragment
 */

public class OtherLabelInfoFlowFragment extends ListViewFragment {

    private TagEntity tag;
    private ContentRemoteService contentService;
    /**
     * The next page number to request. Each first-page load resets it to 2, and each further page
     * raises it, so after page 1 the requests go 2, 3, 4.
     */
    private int page = 1;
    private LinkedList<InfoFlowEntity> infoFlowItems;
    private BaseAdapter adapter;
    private PageStayRecorder pageStayRecorder;
    /**
     * Holds the last value from onHiddenChanged, so onResume and onPause skip the stay record
     * while the fragment is hidden.
     */
    private boolean isHidden;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentService = new ContentRemoteServiceImpl(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Requests and reports read tag, so arguments carrying arg_tag_entity are needed
            // before loading.
            tag = (TagEntity) bundle.getSerializable("arg_tag_entity");
        }
    }

    @Override
    protected ApiResponse requestFirstPage() throws NetException {
        return contentService.getTagInfoFlow(false, tag.getTagId(), 1, null);
    }

    @Override
    protected void onFirstPageLoaded(ApiResponse resp) {
        // The adapter was built around this list instance, so a refresh refills it in place and
        // notifyDataSetChanged then shows the new contents.
        if (infoFlowItems == null) {
            infoFlowItems = new LinkedList<>();
        } else {
            infoFlowItems.clear();
        }
        Object object = resp.getData();
        // When the data is not an array, the list stays empty after the clear.
        if (object.getClass().isArray()) {
            InfoFlowEntity[] items = (InfoFlowEntity[]) object;
            Collections.addAll(infoFlowItems, items);
        }

        page = 2;

        // Only the first load creates the adapter and binds the refresh layout and list through
        // UiHelper, using the title height from arg_title_height. Later refreshes only notify the
        // adapter.
        if (adapter == null) {
            SwipeRefreshLayout refreshLayout = getRefreshLayout();
            adapter = new InfoFlowAdapter(this, infoFlowItems);
            getListView().setAdapter(adapter);
            UiHelper.bind(this, refreshLayout, getListView(), getArguments().getInt("arg_title_height"));
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public ApiResponse requestNextPage() throws NetException {
        return contentService.getTagInfoFlow(false, tag.getTagId(), page, null);
    }

    @Override
    public void onNextPageLoaded(ApiResponse resp) {
        // Increments because the request used the current value. For example, once page 2 has
        // loaded, the next request asks for page 3.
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
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden) {
            recordPageView(false);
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
     * A start replaces the recorder with one stamped now. A stop reports only after a start and
     * once the list exists: it releases all video players, records the item count, tag name and
     * end time, then clears the recorder. Clearing it means a repeated stop, such as onPause after
     * onInvisible, sends nothing more.
     */
    private void recordPageView(boolean start) {
        if (start) {
            pageStayRecorder = new PageStayRecorder();
            pageStayRecorder.setStartTime(System.currentTimeMillis());
        } else if (infoFlowItems != null && pageStayRecorder != null) {
            JCVideoPlayer.releaseAllVideos();
            pageStayRecorder.setItemCount(infoFlowItems.size());
            pageStayRecorder.setTagName(tag.getTagName());
            pageStayRecorder.setEndTime(System.currentTimeMillis());
            pageStayRecorder.report();
            pageStayRecorder = null;
        }
    }
}
