/*
 * Shows one category of the recommendation feed and lets the ListViewFragment base drive paging
 * through requestFirstPage/onFirstPageLoaded and requestNextPage/appendPage. The category comes
 * from the TagEntity in the arguments, and a missing tag or a tag id of zero selects the general
 * feed instead of the per-tag feed. Each first-page load puts its items at the head of the one
 * shared list, and each next page is added at the tail. Visibility callbacks start and stop a
 * PageStatTracker, which reports how long the page was seen and how many items it held.
 */
package com.calsalor.yiyoushuo.ui.fragment.home;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.BaseAdapter;

import com.calsalor.yiyoushuo.app.event.stat.PageStatTracker;
import com.calsalor.yiyoushuo.data.entity.home.RecommendEntity;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiService;
import com.calsalor.yiyoushuo.data.remote.api.ApiServiceImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.RecommendAdapter;
import com.calsalor.yiyoushuo.ui.fragment.base.ListViewFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.Collections;
import java.util.LinkedList;

/**
 * 信息流界面,对应信息流的一个类别
 */

public class InfoFlowFragment extends ListViewFragment {
    public static final String TAG_KEY = "tag_key";
    private static final int DEFAULT_ZERO = 0;
    private ApiService api;
    private TagEntity tag;
    private LinkedList<RecommendEntity> recommends;
    private BaseAdapter adapter;
    private PageStatTracker tracker;
    private boolean hidden;
    /**
     * Next page to request; it starts at 2 because the first-page request always asks for page 1,
     * and it only advances in appendPage, so a failed next-page request retries the same page.
     */
    private int page = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new ApiServiceImpl(activity);

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, tag stays null and the requests fall back to the general feed.
            tag = (TagEntity) args.getSerializable(TAG_KEY);
        }
    }

    @Override
    protected ApiResponse requestFirstPage() throws NetException {
        // A null tag or tag id 0 calls getRecommends; any other id calls getRecommendsByTag.
        return tag != null && tag.getTagId() != DEFAULT_ZERO ? api.getRecommendsByTag(false, tag.getTagId(), 1, false, null)
                : api.getRecommends(false, 1, false, null);
    }

    @Override
    protected void onFirstPageLoaded(ApiResponse response) {
        // Created once and kept across reloads, so repeated first-page loads stack new items above
        // the ones already shown.
        if (recommends == null) recommends = new LinkedList<>();
        Object data = response.getData();
        if (data.getClass().isArray()) {
            RecommendEntity[] datas = (RecommendEntity[]) data;
            // Walking backwards with addFirst keeps the response order: for [a, b, c] it adds c,
            // then b, then a, leaving a, b, c at the head.
            for (int i = datas.length - 1; i >= 0; i--) {
                recommends.addFirst(datas[i]);
            }
        }
        if (adapter == null) {
            // The adapter takes the same list object, and is passed mode 1 for tag id 0 and mode 2
            // otherwise.
            adapter = new RecommendAdapter(this, recommends,
                    getListView(), tag.getTagId() == 0 ? 1 : 2);
            getListView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public ApiResponse requestNextPage() throws NetException {
        return tag != null && tag.getTagId() != DEFAULT_ZERO ? api.getRecommendsByTag(false, tag.getTagId(), page, false, null)
                : api.getRecommends(false, page, false, null);
    }

    @Override
    public void appendPage(ApiResponse response) {
        // After the first appended page, page goes from 2 to 3.
        page++;
        RecommendEntity[] data = (RecommendEntity[]) response.getData();
        Collections.addAll(recommends, data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timing starts only when the fragment is both the user-visible page and not hidden.
        if (getUserVisibleHint() && !hidden) {
            trackStayTime(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !hidden) {
            trackStayTime(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so that onResume and onPause can check it later.
        this.hidden = hidden;
        if (getUserVisibleHint()) trackStayTime(!hidden);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Stops all video players when the page leaves the screen.
        JCVideoPlayer.releaseAllVideos();
        trackStayTime(false);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        trackStayTime(true);
    }

    /**
     * A start replaces any tracker with a new one stamped with the start time. A stop sends only
     * when a tracker and the list both exist, then clears the tracker, so a second stop in a row
     * sends nothing.
     */
    private void trackStayTime(boolean start) {
        if (start) {
            tracker = new PageStatTracker();
            tracker.setStartTime(System.currentTimeMillis());
        } else {
            if (recommends != null && tracker != null) {
                tracker.setCount(recommends.size());
                tracker.setTagName(tag.getTagName());
                tracker.setEndTime(System.currentTimeMillis());
                tracker.send();
                tracker = null;
            }
        }
    }
}
