/*
 * Shows one game's detail page. After loadData fetches the game through the presenter,
 * onDataLoaded builds a pager with a details tab and a comments tab, then fills the header.
 * EventBus subscribers, registered in onCreate and unregistered in onDestroy, update the comment
 * count and the download button and switch tabs. App bar scrolling fades the toolbar in, and page
 * selection swaps the bottom bar between write-comment and download. Exit statistics are reported
 * when the fragment is destroyed.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.ContentProviderActivity;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.WriteGameCommentActivity;
import com.calsalor.yiyoushuo.app.event.stat.PageStatistics;
import com.calsalor.yiyoushuo.app.event.stat.ShareParams;
import com.calsalor.yiyoushuo.app.event.CommentAddEvent;
import com.calsalor.yiyoushuo.app.event.DownloadEvent;
import com.calsalor.yiyoushuo.app.event.GameTabEvent;
import com.calsalor.yiyoushuo.app.share.ShareDelegate;
import com.calsalor.yiyoushuo.app.utils.ResourceUtils;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.LogUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderFactory;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.source.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.service.GameServiceImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.share.ShareCallback;
import com.calsalor.yiyoushuo.ui.helper.DownloadTaskFactory;
import com.calsalor.yiyoushuo.ui.helper.GameDownloadHelper;
import com.calsalor.yiyoushuo.ui.helper.LoginGuard;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentTabInfo;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.game.contract.GameDetailPresenter;
import com.calsalor.yiyoushuo.ui.fragment.game.contract.GameDetailView;
import com.calsalor.yiyoushuo.ui.fragment.game.adapter.GameDetailFragmentAdapter;
import com.calsalor.yiyoushuo.ui.fragment.game.widget.GameDetailTab;
import com.calsalor.yiyoushuo.utils.NumberUtils;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.widget.ColorUtils;
import com.calsalor.yiyoushuo.widget.StatusBarHelper;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCUserAction;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏详情
 */

public class GameDetailFragment extends LoadingFragment
        implements AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener, GameDetailView, JCUserAction {

    private static final String TAG = "GameDetailFragment";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_cp)
    TextView mTvCp;
    @BindView(R.id.prb_grade)
    ProperRatingBar mPrbGrade;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.tv_download)
    ProgressTextView mTvDownload;
    @BindView(R.id.tl_tribe_detail)
    GameDetailTab mStlTalLayout;
    @BindView(R.id.vp_tribe_detail)
    ViewPager mViewPager;
    @BindView(R.id.toolbar_layout)
    Toolbar mToolbarLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.tv_write_comment)
    TextView mTvWriteComment;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.iv_referrer_avatar)
    ImageView ivRefererAvatar;
    @BindView(R.id.tv_referrer_name)
    TextView tvReferrerName;
    @BindView(R.id.tv_recommend_content)
    TextView tvRecommendInfo;

    /**
     * Assigned only in createPresenter; loadData and the click handlers dereference it, so it must
     * be created before any of them run.
     */
    private GameDetailPresenter presenter;


    private String gameId;
    /**
     * Null until onDataLoaded; the event handlers and click handlers dereference it directly, and
     * only reportExit checks it for null.
     */
    private GameInfoEntity gameInfo;

    private GameDetailFragmentAdapter pagerAdapter;

    private GameDownloadHelper downloadManager;

    /**
     * Gets its page path and start time in onCreate, and its end time and game details in
     * reportExit.
     */
    private PageStatistics statistics = new PageStatistics();

    public static GameDetailFragment newInstance(Bundle arg) {
        GameDetailFragment fragment = new GameDetailFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentEvent(CommentAddEvent event) {
        // Only type 2 is handled. Tab index 1 is the comments tab, by the order in which
        // setupViewPager adds tabs. The count is raised locally and shown as a plain number, so 9
        // becomes "10" without the formatting used for the tab title; the new comment's score is
        // stored as the user's own score.
        if (event.getType() == 2) {
            ViewGroup tabView = (ViewGroup) mStlTalLayout.getTabAt(1).getCustomView();
            TextView tvCount = (TextView) tabView.findViewById(R.id.tv_count);
            gameInfo.setCommentCount(gameInfo.getCommentCount() + 1);
            tvCount.setText(String.valueOf(gameInfo.getCommentCount()));
            gameInfo.setMyScore(event.getComment().getScore());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        // Passes the event, the current game and the button to the helper created in onCreate.
        downloadManager.handleEvent(event, gameInfo, mTvDownload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(GameTabEvent event) {
        int size = mViewPager.getAdapter().getCount();
        // An index at or above the page count is ignored; with the two tabs built here, index 2
        // does nothing.
        if (event.getIndex() < size) {
            mViewPager.setCurrentItem(event.getIndex());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // The arguments bundle is dereferenced without a check; arg_page_path defaults to 1 when
        // absent.
        gameId = bundle.getString("arg_game_id");
        statistics.setPagePath(bundle.getInt("arg_page_path", 1));
        statistics.setStartTime(System.currentTimeMillis());

        // Built once here and used later by onDownloadEvent and bindGameInfo.
        downloadManager = GameDownloadHelper.with(this).setTaskFactory(DownloadTaskFactory.create(activity));

        setRefreshEnabled(false);
        // Paired with the unregister call in onDestroy; the subscribers above receive events on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video whenever the page leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter receives this fragment as its view, so the GameDetailView callbacks
        // (showToast, shareGame, openTribeDetail) arrive here.
        presenter = new GameDetailPresenterImpl(new GameServiceImpl(), new CommentRemoteSource(), this);
        return presenter;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View contentView = inflater.inflate(R.layout.frag_game_detail, container, false);
        // Binding must come before setupToolbar, which uses the bound toolbar, app bar and layout
        // views.
        ButterKnife.bind(this, contentView);
        setupToolbar(contentView);
        return contentView;
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        return presenter.loadGameInfo(gameId);
    }

    @Override
    protected void onDataLoaded(ApiResponse data) {
        // The pager is built before the header is bound; both read the gameInfo assigned here.
        gameInfo = (GameInfoEntity) data.getData();
        setupViewPager();
        bindGameInfo();
    }

    private void setupViewPager() {

        List<FragmentTabInfo> fragments = new ArrayList<>();
        // Both tabs share this one bundle, which carries the whole game entity as well as its id.
        Bundle args = new Bundle();
        args.putSerializable("arg_game_info", gameInfo);
        args.putString("arg_game_id", gameId);
        // A second list, with one entry per tab, is passed to the adapter beside the tabs: an
        // empty entry for details and the comment count for comments.
        List<String> titles = new ArrayList<>(3);
        titles.add("");
        fragments.add(new FragmentTabInfo(GameIntroduceFragment.class, "详情", args));
        // Comments must stay at index 1 and be the last tab, because onAddCommentEvent and
        // onPageSelected rely on both positions.
        fragments.add(new FragmentTabInfo(NewGameCommentFragment.class, "评论", args));

        // A count of 0 gives an empty label; any other count goes through StringUtils.formatCount
        // with 2 as its second argument.
        titles.add(gameInfo.getCommentCount() == 0 ? "" : StringUtils.formatCount(gameInfo.getCommentCount(), 2));
        pagerAdapter = new GameDetailFragmentAdapter(activity, getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mStlTalLayout.setupWithViewPager(mViewPager);

    }

    private void setupToolbar(View paramView) {
        ((AppCompatActivity) activity).setSupportActionBar(mToolbarLayout);
        ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        View view_shadow = paramView.findViewById(R.id.view_shadow);
        StatusBarHelper.setupCollapsingToolbar(activity, mCoordinatorLayout, mAppbarLayout, mCollapsingToolbarLayout, mLlContainer, view_shadow, mToolbarLayout);
        // Registers the fade handler onOffsetChanged; onDestroy removes it.
        mAppbarLayout.addOnOffsetChangedListener(this);
        // Sets the status bar to the status_bar_color resource with alpha 255.
        StatusBarHelper.setStatusBarColor(activity, ResourceUtils.getColor(R.color.status_bar_color), 255);
    }

    private void bindGameInfo() {
        ImageLoader imageLoader = ImageLoaderFactory.with(this);
        gameInfo.getGameVideo();
        mTvTitle.setText(gameInfo.getName());
        imageLoader.loadRoundCorner(gameInfo.getIcon(), mIvIcon, DensityUtils.dp2px(activity, 5.0F));
        mTvName.setText(gameInfo.getName());
        mTvCp.setText(gameInfo.getUser());
        // The join button is shown unless the tribe id equals "0"; a null id also shows it, and
        // otherwise its visibility is left as the layout defines it.
        if (!"0".equals(gameInfo.getTribeId())) {
            mIvAdd.setVisibility(View.VISIBLE);
        }
        mIvLike.setImageResource(gameInfo.isFollow() ? R.drawable.ic_game_detail_liked : R.drawable.ic_game_detail_like_black);
        // The text keeps one decimal place, while the rating bar receives the score cast to int,
        // so 4.7 fills 4 units.
        mTvGrade.setText(NumberUtils.format(gameInfo.getScore(), 1) + "分");
        mPrbGrade.setRating((int) gameInfo.getScore());
        downloadManager.bind(mTvDownload, gameInfo);
        // The page listener is attached only after data loads, so the bottom bar toggle starts
        // from here; onDestroy removes it.
        mViewPager.addOnPageChangeListener(this);

        UserEntity user = gameInfo.getReferrer();
        // Without a referrer, the avatar and name keep whatever the layout provides.
        if (user != null) {
            imageLoader.load(user.getAvatar(), ivRefererAvatar, false);
            tvReferrerName.setText(user.getNickname());
        }

        tvRecommendInfo.setText(gameInfo.getIntroduce());
    }

    @OnClick(R.id.iv_referrer_avatar)
    public void onClickAvatar(View view) {
        // Does nothing when the game has no referrer.
        UserEntity referrer = gameInfo.getReferrer();
        if (referrer == null) {
            return;
        }
        UserHomeActivity.start(activity, referrer.getUserId());
    }

    /**
     * 点击加入部落
     */
    @OnClick(R.id.iv_add)
    public void onClickJoinTribe(View view) {
        // The join request runs inside LoginGuard, passing the tribe id and game name to the
        // presenter.
        LoginGuard.with(this).execute(new Runnable() {
            @Override
            public void run() {
                presenter.joinTribe(gameInfo.getTribeId(), gameInfo.getName());
            }
        });
    }

    @OnClick(R.id.tv_write_comment)
    public void onClickWriteComment(View v) {
        LoginGuard.with(GameDetailFragment.this).execute(new Runnable() {
            @Override
            public void run() {
                WriteGameCommentActivity.start(GameDetailFragment.this.activity, gameInfo);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClickBack(View view) {
        activity.onBackPressed();
    }

    @OnClick(R.id.iv_share)
    void onClickShare(View v) {
        presenter.share(gameInfo.getId());
    }

    @OnClick(R.id.iv_like)
    void onClickFollow(View v) {
        LoginGuard.with(GameDetailFragment.this).execute(new Runnable() {
            @Override
            public void run() {
                // The flag and icon are flipped before toggleFollow is called, so the icon shows
                // the new state while the presenter handles the change.
                gameInfo.setFollow(!gameInfo.isFollow());
                mIvLike.setImageResource(gameInfo.isFollow() ? R.drawable.ic_game_detail_liked : R.drawable.ic_game_detail_like_black);
                presenter.toggleFollow(gameInfo);
            }
        });
    }

    @OnClick(R.id.tv_cp)
    void onClickProductor(View v) {
        // Opens the content-provider page with the game's provider id and its user field.
        ContentProviderActivity.launch(activity, gameInfo.getCpId(), gameInfo.getUser());
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(activity, message);
    }

    @Override
    public void shareGame(ShareEntity entity) {
        // The game name goes into the share parameters that ShareCallback receives with the
        // activity.
        ShareParams shareParams = new ShareParams();
        shareParams.setName(gameInfo.getName());
        ShareDelegate.with(activity)
                .share(entity.getUrl(), entity.getTitle(), entity.getContent(), entity.getIcon(),
                        new ShareCallback(activity, shareParams));
    }

    @Override
    public void openTribeDetail(String tribeId) {
        TribeDetailActivity.start(activity, tribeId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports before unregistering; reportExit skips the report when no game data was ever
        // loaded.
        reportExit();
        EventBus.getDefault().unregister(this);
        mAppbarLayout.removeOnOffsetChangedListener(this);
        mViewPager.removeOnPageChangeListener(this);
    }

    private void reportExit() {
        // Game tags, name and end time are added only when data exists, so a page that never
        // loaded sends nothing.
        if (gameInfo != null) {
            statistics.setGameTags(gameInfo.getGameTags());
            statistics.setGameName(gameInfo.getName());
            statistics.setEndTime(System.currentTimeMillis());
            statistics.report();
        }
    }

    @Override
    public void onEvent(int event, String uid, int currentValue, Object... objArgs) {
        // Codes 0 through 4 are ignored; 104 shows the toolbar and clears the fullscreen UI flag,
        // and 103 does the reverse.
        switch (event) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                break;

            case 104:
                mToolbarLayout.setVisibility(View.VISIBLE);
                mCoordinatorLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                break;
            case 103:
                mCoordinatorLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                mToolbarLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        LogUtils.log(TAG, "verticalOffset : %s , appBarLayout top %s", verticalOffset, appBarLayout.getTop());

        int absOffset = 0;
        // The fade distance is 50dp converted to pixels for this activity.
        int toolbarElevation = DensityUtils.dp2px(activity, 50.0F);
        // A positive offset leaves absOffset at 0, which keeps the toolbar fully transparent.
        if (verticalOffset <= 0) {
            /**当向上滑动、verticalOffset逐渐变小**/
            absOffset = Math.abs(verticalOffset);
        }
        int white = ContextCompat.getColor(activity, R.color.white);
        int black = ContextCompat.getColor(activity, R.color.new_text_black);
        // Past the threshold the title is opaque black on an opaque white toolbar. Below it, alpha
        // grows in proportion with integer division: with a 150px threshold and an offset of -75,
        // alpha is 75*255/150 = 127.
        if (absOffset > toolbarElevation) {
            mTvTitle.setTextColor(black);
            mToolbarLayout.setBackgroundColor(white);
        } else {
            int currentAlpha = absOffset * 255 / toolbarElevation;
            mTvTitle.setTextColor(ColorUtils.withAlpha(currentAlpha, black));
            mToolbarLayout.setBackgroundColor(ColorUtils.withAlpha(currentAlpha, white));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The last page, which is the comments tab, shows the write-comment button and hides
        // download; every other page does the reverse.
        int size = mViewPager.getAdapter().getCount();
        if (position == size - 1) {
            mTvWriteComment.setVisibility(View.VISIBLE);
            mTvDownload.setVisibility(View.GONE);
        } else {
            mTvWriteComment.setVisibility(View.GONE);
            mTvDownload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
