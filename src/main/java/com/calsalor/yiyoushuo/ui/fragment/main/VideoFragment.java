/*
 * Hosts the video tab: a pager with one VideoListFragment page per tag under a sliding tab strip,
 * plus a search entry and a title bar that slides with scrolling. loadData fetches the tags
 * through VideoTagsLoader. handleResponse shows the empty state when there are no tags, and
 * otherwise sends an MSG_TITLE_SHOW message whose handler builds the tabs. Visibility changes and
 * refresh requests go down to the current page, and scroll events go up to the activity when it
 * listens.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.search.SearchActivity;
import com.calsalor.yiyoushuo.app.context.AppBootstrap;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.entity.home.Tags;
import com.calsalor.yiyoushuo.data.local.CacheStore;
import com.calsalor.yiyoushuo.data.remote.api.InfoFlowApi;
import com.calsalor.yiyoushuo.data.remote.api.InfoFlowApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentTabInfo;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.Refreshable;
import com.calsalor.yiyoushuo.ui.fragment.base.ScrollListener;
import com.calsalor.yiyoushuo.ui.fragment.base.UnRecycleFragmentAdapter;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.widget.AbsOnPageChangeListener;
import com.calsalor.yiyoushuo.widget.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends LoadingFragment implements ScrollListener, Refreshable {
    public static final String TAG = "VideoFragment";

    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean("arg_load_on_start", true);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.stl_video)
    SlidingTabLayout mStlVideo;
    @BindView(R.id.vp_video)
    ViewPager mVpVideo;

    @BindView(R.id.top_title_bar)
    View mTitleView;
    private CacheStore cache;
    private InfoFlowApi videoService;

    private int titleHeight;
    private FragmentPagerAdapter pagerAdapter;
    private List<FragmentTabInfo> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is off for this container; refreshing is handed to the current page
        // through requestRefresh.
        setRefreshEnabled(false);

        cache = new CacheStore(AppBootstrap.getAppContext());
        videoService = new InfoFlowApiImpl();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the current page hears of hide and show. The index check covers the time before
        // tabs exist, when fragments is empty, and a null fragment is skipped.
        int index = mVpVideo.getCurrentItem();
        if (index < fragments.size()) {
            Fragment fragment = fragments.get(index).getFragment();
            if (null != fragment) {
                fragment.onHiddenChanged(hidden);
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View contentView = inflater.inflate(R.layout.frag_video, container);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        return VideoTagsLoader.loadTags(cache, videoService);
    }

    @Override
    protected void handleResponse(ApiResponse response) {
        Object data = response.getData();
        // Data other than Tags is ignored and leaves the view as it is.
        if (data instanceof Tags) {
            List<TagEntity> tags = ((Tags) data).getTags();
            if (ListUtils.isEmpty(tags)) {
                showEmpty();
            } else {
                Message msg = new Message();
                // The resource id of an integer serves as the message code, and handleUiMessage
                // matches it again.
                msg.what = R.integer.MSG_TITLE_SHOW;
                msg.obj = tags;
                sendUiMessage(msg);
            }
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        int what = msg.what;
        if (what == R.integer.MSG_TITLE_SHOW) {
            List<TagEntity> tags = (List<TagEntity>) msg.obj;
            setupTabs(tags);
        }
    }

    /**
     * Builds one tab per tag. Each page's arguments carry its tag and the title bar's height at
     * this moment, which is 0 if the bar has not been laid out yet.
     */
    private void setupTabs(List<TagEntity> tags) {
        for (TagEntity entity : tags) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("arg_tag_entity", entity);
            bundle.putInt("arg_title_height", mTitleView.getHeight());
            fragments.add(new FragmentTabInfo(VideoListFragment.class, entity.getTagName(), bundle));
        }
        pagerAdapter = new UnRecycleFragmentAdapter(activity, getChildFragmentManager(), fragments);
        mVpVideo.setAdapter(pagerAdapter);
        // The page limit equals the tag count, so every page stays alive; with 5 tags, up to 5
        // pages on each side are kept.
        mVpVideo.setOffscreenPageLimit(tags.size());
        mStlVideo.setViewPager(mVpVideo);
        // Selecting any page slides the title bar back into view.
        mVpVideo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                showTitleBar();
            }
        });

        // Only the selected tab's label is drawn in fake bold; with 3 tabs and position 1, tabs 0
        // and 2 are reset and tab 1 is set.
        mVpVideo.addOnPageChangeListener(new AbsOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    TextView tv = (TextView) mStlVideo.getTabView(i);
                    TextPaint tp = tv.getPaint();
                    if (position != i) {
                        tp.setFakeBoldText(false);
                    } else {
                        tp.setFakeBoldText(true);
                    }
                }
            }
        });
        // The first tab is bolded by hand because onPageSelected is not called for the initial
        // page. handleResponse sends this message only for a non-empty list, so tab 0 exists.
        TextView tv = (TextView) mStlVideo.getTabView(0);
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(true);
    }

    @OnClick(R.id.view_video_search)
    public void onClickSearch(View v) {
        SearchActivity.startWithType(activity, 1);
    }

    private void showTitleBar() {
        // Animates the bar's y back to 0 over 300 ms, and does nothing when the bar already rests
        // there.
        if (mTitleView.getY() != 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mTitleView, "Y",
                    new float[]{mTitleView.getY(), 0});
            animator.setDuration(300);
            animator.start();
        }
    }

    @Override
    public void onScrollUp(int deltaX, int deltaY) {
        if (titleHeight == 0) {
            titleHeight = mTitleView.getHeight();
        }
        // Clamped at the bar's full height. Example: height 100, y -80 and deltaY 40 give -120,
        // which is set to -100.
        float desY = mTitleView.getY() - deltaY;
        if (desY < -titleHeight) {
            desY = -titleHeight;
        }
        mTitleView.setY(desY);

        if (activity instanceof ScrollListener) {
            ((ScrollListener) activity).onScrollUp(deltaX, deltaY);
        }
    }

    @Override
    public void onScrollDown(int deltaX, int deltaY) {
        float desY = mTitleView.getY() + deltaY;
        // Clamped at 0 so the bar never drops below its resting place; y -20 and deltaY 35 give
        // 15, which is set to 0.
        if (desY >= 0) {
            desY = 0;
        }
        mTitleView.setY(desY);

        if (activity instanceof ScrollListener) {
            ((ScrollListener) activity).onScrollDown(deltaX, deltaY);
        }
    }

    @Override
    public void requestRefresh() {
        // The refresh goes only to the current page, and only if that page implements Refreshable.
        int index = mVpVideo.getCurrentItem();
        if (index < fragments.size()) {
            Fragment fragment = fragments.get(index).getFragment();
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).requestRefresh();
            }
        }
    }

}
