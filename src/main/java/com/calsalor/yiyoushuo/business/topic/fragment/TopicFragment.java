/*
 * Shows one topic's page: a collapsing header with the topic's avatar, counts and follow button,
 * above a three-tab pager. onCreate reads the starting id, name and tab from the arguments.
 * onViewCreated attaches the app bar listener and starts loadTopic, whose main-thread result
 * either shows the empty state or goes to bindTopic. bindTopic stores the entity and overwrites
 * topicId and topicName before it builds the pager, so child pages that call getTopicId and
 * getTopicName get the server's values. Following, writing a post and reporting then act on that
 * stored state.
 */
package com.calsalor.yiyoushuo.business.topic.fragment;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.post.PopWriteActivity;
import com.calsalor.yiyoushuo.business.post.WriteBuilder;
import com.calsalor.yiyoushuo.business.topic.appbar.AppBarOffsetListener;
import com.calsalor.yiyoushuo.business.topic.title.TitleProvider;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.ObjectImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.TopicEntity;
import com.calsalor.yiyoushuo.data.api.meta.TopicFocusResult;
import com.calsalor.yiyoushuo.data.api.service.ReportService;
import com.calsalor.yiyoushuo.data.api.service.TopicService;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.ColorUtils;
import com.calsalor.yiyoushuo.widget.ViewPagerFixed;
import com.calsalor.yiyoushuo.widget.loading.DefaultLoadingView;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends Fragment {

    @BindView(R.id.tl_topic)
    TabLayout mTabLayout;
    @BindView(R.id.vp_topic)
    ViewPagerFixed mViewPager;
    @BindView(R.id.load_view)
    DefaultLoadingView mLoadingView;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar_layout)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mHeadTitle;
    @BindView(R.id.iv_more)
    ImageView mHeadMore;
    @BindView(R.id.iv_icon_back)
    ImageView mBackImage;
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.iv_avatar_blur)
    ImageView mAvatarBlur;
    @BindView(R.id.tv_content)
    TextView mContent;
    @BindView(R.id.tv_read_num)
    TextView mReadNum;
    @BindView(R.id.tv_talk_num)
    TextView mTalkNum;
    @BindView(R.id.tv_follow_num)
    TextView mFollowNum;
    @BindView(R.id.tv_follow)
    TextView mFollow;

    /**
     * Set to this in onCreate; finishHost goes through it to reach the hosting activity.
     */
    private Fragment hostFragment;
    /**
     * Stays null until bindTopic gets a topic back, so the follow click checks it before use.
     */
    public TopicEntity topicEntity;
    private ActionSheet.ActionSheetCallback moreItemListener;

    /**
     * Single entry for the more-actions sheet; onMoreItemClick runs reportTopic for index 0.
     */
    private String[] menuItems = new String[]{"举报"};

    private long topicId = 0;
    private String topicName = "";
    private int initialTab = 0;

    public static TopicFragment newInstance(Bundle bundle) {
        TopicFragment fragment = new TopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment = this;
        // Bundle.getLong gives 0 and getString gives null for missing keys; the arguments
        // themselves must have been set, as newInstance does, or this line throws.
        topicId = getArguments().getLong("TOPIC_ID");
        topicName = getArguments().getString("TOPIC");
        initialTab = getArguments().getInt("vp_Index", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout's root to be a FrameLayout.
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.fragment_topic, container, false);
        ButterKnife.bind(this, view);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_layout);
        // The loading view switches between the coordinator content and its own loading or empty
        // screens; it stays on loading until loadTopic answers.
        mLoadingView.setMainView(coordinatorLayout);
        // Back from the loading or empty screen finishes the whole activity, not just this
        // fragment.
        mLoadingView.setBackClickListener(() -> {
            finishHost();
        });
        mLoadingView.showLoading();
        return view;
    }

    private void finishHost() {
        hostFragment.getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAppBarListener();
        loadTopic();
    }

    /**
     * Serves a fixed list of page fragments; their order is their tab order.
     */
    private class TopicPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> pages;

        public TopicPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            pages = list;
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each page must implement TitleProvider, or this cast throws when the tabs ask for
            // titles.
            return ((TitleProvider) pages.get(position)).getTopicTitle();
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }

    private void setupViewPager() {
        List<Fragment> pages = new ArrayList<>();
        // The add order fixes the tab indices 0, 1 and 2, so initialTab counts in this order; for
        // example vp_Index 2 opens the details tab.
        pages.add(TopicGameFragment.newInstance(getString(R.string.label_related)));
        pages.add(TopicListFragment.newInstance(getString(R.string.label_topic)));
        pages.add(TopicDetailsFragment.newInstance(getString(R.string.label_detail)));
        // The child fragment manager makes the pages nested, so their getParentFragment returns
        // this fragment, which TopicGameFragment relies on to read the topic id and name.
        TopicPagerAdapter topicPagerAdapter = new TopicPagerAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(topicPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after the adapter is set, since setCurrentItem needs pages to select from.
        mViewPager.setCurrentItem(initialTab);
    }

    /**
     * Attached in onViewCreated before any data arrives, so the toolbar fades while the loading
     * state is shown too.
     */
    private void setupAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onOffsetFractionChanged(AppBarLayout appBarLayout, double fraction) {
                // The code treats fraction as 0 to 1; at 0.5 the toolbar gets alpha (int)(255 *
                // 0.5) = 127 over white.
                int alphaBaseColor = ContextCompat.getColor(appBarLayout.getContext(), R.color.white);
                int targetColor = ContextCompat.getColor(appBarLayout.getContext(), R.color.status_bar_color);
                mToolbar.setBackgroundColor(ColorUtils.applyAlpha((int) (0xFF * fraction), alphaBaseColor));
                // Past 0.8 the title text shows and the description text hides; at 0.8 or below it
                // is the other way round.
                if (fraction > 0.8) {
                    setHeaderVisibility(false);
                } else {
                    setHeaderVisibility(true);
                }
                // At fraction 0.5 the back and more icons are tinted halfway between white and
                // status_bar_color.
                int intermediaryColor = (int) new ArgbEvaluator()
                        .evaluate((float) fraction, alphaBaseColor, targetColor);
                mBackImage.setColorFilter(intermediaryColor);
                mHeadMore.setColorFilter(intermediaryColor);
            }
        });
    }

    private void loadTopic() {
        // Results are delivered on the main thread, because both callbacks touch views.
        TopicService.getInstance()
                .getTopicDetail(topicId, topicName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicEntity -> bindTopic(topicEntity), err -> showLoadError(err));
    }

    private void bindTopic(TopicEntity topicEntity) throws Exception {
        // A null entity or a missing topic counts as a deleted or absent topic, not as an error,
        // so no retry click is offered.
        if (topicEntity == null || topicEntity.getTopic() == null) {
            mLoadingView.setEmptyImage(R.drawable.img_topic_empty);
            mLoadingView.setViceEmptyTitle("话题不存在或被删除");
            mLoadingView.showEmpty();
            return;
        }
        // The ids are overwritten before setupViewPager so the pages read the server's id and name
        // rather than the argument values.
        this.topicEntity = topicEntity;
        this.topicId = topicEntity.getTopic().getId();
        this.topicName = topicEntity.getTopic().getName();
        setupViewPager();
        EventReporter.reportTopicPageView(topicName);
        bindTopicInfo();
        mLoadingView.showContent();
    }

    private void showLoadError(Throwable error) throws Exception {
        mLoadingView.setEmptyImage(R.drawable.img_topic_empty);
        mLoadingView.setViceEmptyTitle("哎呀,失败了,戳我重新来过");
        mLoadingView.showEmpty();
        // Tapping the empty view starts the load again; each error sets a new listener that
        // replaces the last one.
        mLoadingView.getEmptyViewHolder().getRootView().setOnClickListener(v -> retryLoad(v));
        ToastUtils.showShort(getContext(), error.getMessage());
    }

    /**
     * Shows loading first so the user sees progress while loadTopic runs again.
     */
    private void retryLoad(View v) {
        mLoadingView.showLoading();
        loadTopic();
    }

    /**
     * Called only from bindTopic, after topicEntity has been checked to hold a topic.
     */
    private void bindTopicInfo() {
        mHeadTitle.setText(topicEntity.getTopic().getName());
        mContent.setText(com.commonsware.cwac.util.TopicTextUtils.formatTopic(topicEntity.getTopic().getName(), -1, "#", "#", "#", "#"));
        updateFollowState(topicEntity.getFocusState());
        String icon = topicEntity.getTopic().getIcon();
        // With no icon URL, a local default drawable fills both the sharp avatar and the blurred
        // backdrop.
        if (StringUtil.isEmpty(icon)) {
            ImageLoader.withFragment(this).
                    load(ObjectImageBuilder.create(R.drawable.ic_topic_defalut)
                                    .setRandomPlaceholderColor()
                            , mAvatar);
            ImageLoader.withFragment(this).
                    load(ObjectImageBuilder.create(R.drawable.ic_topic_defalut)
                                    .addLightBlur()
                                    .setRandomPlaceholderColor()
                            , mAvatarBlur);
        } else {
            // The same icon URL is loaded twice: once with rounded corners of 7 dp for the avatar,
            // and once blurred for the header backdrop.
            ImageLoader.withFragment(this)
                    .load(ImageBuilder.create(icon)
                                    .setPlaceholderRes(R.drawable.ic_topic_defalut)
                                    .addRoundedCorners(ScreenUtils.dp2px(7f))
                            , mAvatar);
            ImageLoader.withFragment(this)
                    .load(ImageBuilder.create(icon)
                                    .addLightBlur()
                                    .setRandomPlaceholderColor()
                            , mAvatarBlur);

        }

        mReadNum.setText(String.format("%s",
                                       StringUtil.formatCountCompact(topicEntity.getTopic().getViewCount())));
        mTalkNum.setText(String.format("%s",
                                       StringUtil.formatCountCompact(topicEntity.getTopic().getCommentCount())));
        mFollowNum.setText(String.format("%s",
                                         StringUtil.formatCountCompact(topicEntity.getTopic().getFollowCount())));
    }

    /**
     * false shows the title and hides the description; true does the reverse.
     */
    private void setHeaderVisibility(Boolean isExpand) {
        mHeadTitle.setVisibility(isExpand ? View.INVISIBLE : View.VISIBLE);
        mContent.setVisibility(!isExpand ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Only the value 1 counts as followed; it gets the followed label and is unselected, and any
     * other value is selected.
     */
    private void updateFollowState(int focusState) {
        mFollow.setText(focusState == 1 ? "已关注" : "关注");
        mFollow.setSelected(focusState != 1);
    }

    /**
     * The fab and follow actions run through LoginGuard.runIfLoggedIn; back calls the activity's
     * onBackPressed; more opens the action sheet.
     */
    @OnClick({R.id.fab, R.id.iv_icon_back, R.id.tv_follow, R.id.iv_more, R.id.ll_read, R.id.ll_talk, R.id.ll_follow})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                LoginGuard.of(this).runIfLoggedIn(() -> openWriteActivity());
                break;
            case R.id.iv_icon_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_more:
                ActionSheet.show(getContext(),
                                 "更多操作",
                                 ActionSheet.createItems(menuItems, null),
                                 getMoreItemListener());
                break;
            case R.id.tv_follow:
                // Taps before a topic has loaded are dropped, since toggleFollow reads
                // topicEntity.
                if(this.topicEntity == null || this.topicEntity.getTopic() == null){
                    break;
                }
                LoginGuard.of(this).runIfLoggedIn(() -> toggleFollow());
                break;
            default:
                break;
        }
    }

    /**
     * The state is flipped and shown before the request: 1 becomes 0, and any other value becomes
     * 1; the request then sends the new value.
     */
    private void toggleFollow() {
        topicEntity.setFocusState(
                1 == topicEntity.getFocusState() ? 0 : 1);
        updateFollowState(topicEntity.getFocusState());

        TopicService.getInstance()
                .setTopicFocus(topicEntity.getTopic().getId(), topicEntity.getFocusState())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onFollowResult(res), err -> ignoreError(err));
    }

    private static void ignoreError(Throwable err) throws Exception {
        // failures are ignored; the follow state was already updated locally
    }

    /**
     * The toast follows the state in the server's reply, not the local one.
     */
    private void onFollowResult(TopicFocusResult res) throws Exception {
        ToastUtils.showShort(getContext(), res.getState() == 1 ? "关注成功" : "取消关注成功");
    }

    /**
     * Passes topicName, which after loading is the server's name, so the new post carries this
     * topic.
     */
    private void openWriteActivity() {
        PopWriteActivity.start(getContext(),
                               WriteBuilder.builder()
                                       .setShowComment(false)
                                       .setCarryTopic(this.topicName)
                                       .setStatPage("topicpage")
        );
    }

    /**
     * Built on first call and then reused, so every sheet shares one callback.
     */
    public ActionSheet.ActionSheetCallback getMoreItemListener() {
        if (moreItemListener == null) {
            moreItemListener = (index, withKey, actionPo) -> onMoreItemClick(index, withKey, actionPo);
        }
        return moreItemListener;
    }

    private void onMoreItemClick(int index, String withKey, Object actionPo) {
        if (index == 0) {
            reportTopic();
        }
    }

    /**
     * Reports topicId, which after a successful load holds the id from the server entity.
     */
    private void reportTopic() {
        ReportService.getInstance()
                .reportObject(6, topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onReportSuccess(res), err -> onReportError(err));
    }

    private void onReportError(Throwable err) throws Exception {
        ToastUtils.showShort(getActivity(), "举报失败");
    }

    private void onReportSuccess(Object o) throws Exception {
        ToastUtils.showShort(getActivity(), "举报成功");
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }
}
