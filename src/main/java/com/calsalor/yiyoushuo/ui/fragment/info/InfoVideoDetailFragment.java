/*
 * Shows one video post. Once the base class loads the detail through the presenter, the player,
 * title, tags, source and counters are filled in. Comment pages are then fetched ten at a time
 * into a list shared with the adapter. Likes are toggled locally before the presenter is told, and
 * every counter update also posts an InfoUpdateEvent with the current counts. Player actions and
 * the app bar's collapse offset both restyle the header, and EventBus registration in onCreate is
 * paired with unregistration and a final view-statistics report in onDestroy.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.share.ShareHelper;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseActivity;
import com.calsalor.yiyoushuo.activity.GameDetailActivity;
import com.calsalor.yiyoushuo.app.event.CommentEvent;
import com.calsalor.yiyoushuo.app.event.InfoUpdateEvent;
import com.calsalor.yiyoushuo.app.event.stat.CommentStat;
import com.calsalor.yiyoushuo.app.event.stat.InfoViewStat;
import com.calsalor.yiyoushuo.app.event.stat.PraiseStat;
import com.calsalor.yiyoushuo.app.event.stat.ShareStat;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.entity.comment.InfoComments;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.entity.info.InfoDetailEntity;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.service.InfoService;
import com.calsalor.yiyoushuo.data.remote.service.RemoteDataSource;
import com.calsalor.yiyoushuo.data.remote.url.UrlConverter;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.comment.CommentDialogFragment;
import com.calsalor.yiyoushuo.ui.fragment.info.adapter.InfoVideoAdapter;
import com.calsalor.yiyoushuo.ui.helper.LoginGuard;
import com.calsalor.yiyoushuo.ui.share.ShareListener;
import com.calsalor.yiyoushuo.ui.dialog.VideoTipDialog;
import com.calsalor.yiyoushuo.widget.ColorUtils;
import com.calsalor.yiyoushuo.widget.StatusBarTinter;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralLineLayoutManager;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralRecyclerView;
import com.calsalor.yiyoushuo.widget.view.FlowLayout;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.hanks.library.SmallBang;

/**
 * Desc: 资讯详情页面
 */
public class InfoVideoDetailFragment extends LoadingFragment<IInfoContract.Presenter> implements AppBarLayout.OnOffsetChangedListener, OnLoadMoreListener, IInfoContract.View, JCUserAction {

    //参数
    public static final String ARG_UGC_ID = "ugc_id_arg";
    public static final String ARG_FROM_WHERE = "from_where";

    //属性
    private String ugcId;
    /**
     * Null until onDataLoaded; most click handlers and report helpers dereference it without a
     * check, so they assume the detail has loaded.
     */
    private InfoDetailEntity detail;
    private SmallBang smallBang;
    private CommentDialogFragment commentDialog;
    /**
     * Shared by reference with the adapter created in showComments, so changes here appear after a
     * notify call.
     */
    private List<CommentEntity> comments = new ArrayList<>();
    /**
     * Next comment page to request; starts at 1 and is post-incremented in onLoadMore.
     */
    private int page = 1;
    private InfoVideoAdapter adapter;

    //统计属性
    private InfoViewStat statistics = new InfoViewStat();

    //控件
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.rv_info_video)
    GeneralRecyclerView mRvInfoVideo;
    @BindView(R.id.stll_info_video)
    SwipeToLoadLayout mStllVideoComments;
    @BindView(R.id.video_player)
    JCVideoPlayerStandard mVideoPlayer;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_view_count)
    TextView mTvViewCount;
    @BindView(R.id.fl_tag_contianer)
    FlowLayout mFlTagContianer;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_source)
    TextView mTvSource;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_game)
    TextView mTvGame;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.tv_praise_count)
    TextView mTvPraiseCount;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_comment)
    ImageView mIvComment;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.swipe_target)
    NestedScrollView mSwipeTarget;

    //暴露给外部的方法
    public static InfoVideoDetailFragment newInstance(Bundle bundle) {
        InfoVideoDetailFragment fragment = new InfoVideoDetailFragment();
        // The load-on-start flag is written into the caller's own bundle before it is attached, so
        // the bundle passed in is modified.
        bundle.putBoolean("arg_load_on_start", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiveCommentEvent(CommentEvent commentEvent){
        // Runs on an EventBus background thread and hands the shared comment list to the
        // presenter; refreshComment and refreshComments post to the UI thread, so they can be
        // called from here.
        mPresenter.onCommentEvent(commentEvent, comments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) mActivity).setBackInterceptor(new BaseActivity.BackInterceptor() {
            @Override
            public boolean allowBack() {
                // Lets the player handle Back first: when JCVideoPlayer.backPress reports it
                // consumed the press, allowBack returns false and the activity stays.
                return !JCVideoPlayer.backPress();
            }
        });
    }

    //主流程
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is off in the base class; further comments arrive only through the
        // load-more path.
        setRefreshEnabled(false);
        Bundle arguments = getArguments();
        if (arguments == null && !arguments.containsKey(ARG_UGC_ID) && !arguments.containsKey(ARG_FROM_WHERE)) {
            throw new IllegalArgumentException("must pass argument");
        }
        // A missing key gives a null id, and a missing from-where gives 0, rather than failing.
        ugcId = arguments.getString(ARG_UGC_ID);
        statistics.setFromWhere(arguments.getInt(ARG_FROM_WHERE));
        // This start time and the end time set in reportStatistics bound the viewing session that
        // gets reported.
        statistics.setStartTime(System.currentTimeMillis());
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the offset listener added in initToolbar before the final statistics report.
        mAppBar.removeOnOffsetChangedListener(this);
        //上报统计事件
        reportStatistics();
    }

    private void reportStatistics(){
        // Nothing is reported if the detail never loaded.
        if (detail != null) {
            statistics.setTags(detail.getTags());
            statistics.setType("\u89c6\u9891");
            statistics.setTitle(detail.getTitle());
            InfoDetailEntity.UgcFromData fromInfo = detail.getFromInfo();
            if (fromInfo != null) {
                statistics.setSourceName(fromInfo.getName());
            }
            // The progress bar's tag is read as the video duration and must hold an Integer when
            // set; when it is null, duration and progress are left out of the report.
            Object tag = mVideoPlayer.progressBar.getTag();
            if (tag != null) {
                statistics.setDuration((int) tag);
                statistics.setProgress(mVideoPlayer.progressBar.getProgress());
            }
            statistics.setEndTime(System.currentTimeMillis());
            statistics.report();
        }
    }

    @Override
    public IInfoContract.Presenter createPresenter(){
        return new InfoPresenter(new InfoService(), new RemoteDataSource(), this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_info_video, container, false);
        // Fields must be bound before initToolbar and initRecyclerView, which use them.
        ButterKnife.bind(this, view);
        initToolbar(view);
        initRecyclerView();
        return view;
    }

    //初始化
    private void initToolbar(View view) {
        CoordinatorLayout coordinate = (CoordinatorLayout) view.findViewById(R.id.coordinator_layout);
        View shadow = view.findViewById(R.id.view_shadow);
        ((AppCompatActivity) mActivity).setSupportActionBar(mToolBar);
        ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
        // The title and home-as-up are turned off, so only the fragment's own back, share and play
        // views show in the toolbar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        StatusBarTinter.setupCollapsing(mActivity, coordinate, mAppBar, mCollapsLayout, (ViewGroup) mVideoPlayer.getParent(), shadow, mToolBar);
        // Registers onOffsetChanged, which restyles the toolbar as the header collapses; onDestroy
        // removes it.
        mAppBar.addOnOffsetChangedListener(this);
    }

    private void initRecyclerView() {
        mStllVideoComments.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new GeneralLineLayoutManager(mActivity, mRvInfoVideo);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list does not take part in nested scrolling itself, leaving that to its enclosing
        // scroll container and the collapsing app bar.
        mRvInfoVideo.setNestedScrollingEnabled(false);
        mRvInfoVideo.setLayoutManager(linearLayoutManager);
        mRvInfoVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops and the list cannot move further down, the layout enters
                // its loading-more state; this fragment is its load-more listener, so onLoadMore
                // requests the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    mStllVideoComments.setLoadingMore(true);
                }
            }
        });
    }

    private void bindVideoData() {
        mVideoPlayer.setUp(UrlConverter.convert(detail.getVideoUrl()), 1, detail.getTitle());
        mVideoPlayer.backButton.setVisibility(View.GONE);
        mVideoPlayer.setLengthText(detail.getVideoLength());
        mVideoPlayer.setmIVideoTip(new VideoTipDialog(mActivity));
        ImageLoader2.with(this).loadImage(detail.getCover(), mVideoPlayer.thumbImageView);
        // Registers this fragment for player actions, which arrive in onEvent.
        JCVideoPlayer.setJcUserAction(this);

        //详情页面的数据
        mTvTitle.setText(detail.getTitle());
        mTvViewCount.setText(String.valueOf(detail.getViewCount()));
        // The tag row starts hidden and is shown only when the detail has a tag list; an empty
        // list still shows an empty row.
        mFlTagContianer.setVisibility(View.GONE);
        if (detail.getTags() != null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagEntity entity = (TagEntity) v.getTag();
                }
            };
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            mFlTagContianer.setVisibility(View.VISIBLE);
            for (TagEntity tagEntity : detail.getTags()) {
                TextView tv = (TextView) inflater.inflate(R.layout.layout_common_tag, mFlTagContianer, false);
                tv.setText(tagEntity.getTagName());
                // Each tag view carries its TagEntity as its view tag, where the click listener
                // reads it.
                tv.setTag(tagEntity);
                tv.setOnClickListener(listener);
                mFlTagContianer.addView(tv);
            }
        }

        mTvTime.setText(detail.getTime());
        InfoDetailEntity.UgcFromData fromInfo = detail.getFromInfo();
        // Without source data the game name is hidden and the icon keeps its layout default.
        if (fromInfo != null) {
            ImageLoader2.with(this).loadRoundImage(fromInfo.getIcon()
                    , mIvIcon, DensityUtils.dpToPx(mActivity, 3f));
            mTvGame.setText(fromInfo.getName());
        } else {
            mTvGame.setVisibility(View.GONE);
        }
        // Each setCountText call also posts an InfoUpdateEvent, so binding the detail posts two.
        setCountText(mTvCommentCount, detail.getCommentCount());
        setCountText(mTvPraiseCount, detail.getLikeCount());
        mIvPraise.setSelected(detail.isLike());
    }

    //view方法
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases every player, not only this one.
        JCVideoPlayer.releaseAllVideos();
    }

    //点击方法
    @OnClick(R.id.tv_play)
    public void onClickPlay(View view) {
        // The header is expanded first so the player is on screen when its start button is
        // clicked.
        mAppBar.setExpanded(true);
        mVideoPlayer.startButton.performClick();
    }

    @OnClick(R.id.iv_praise)
    public void onClickPraise(View view) {
        LoginGuard.with(this).runAfterLogin(new Runnable() {
            @Override
            public void run() {
                // The like is applied optimistically: state, icon and count flip at once, e.g. an
                // unliked post with 12 likes becomes liked with 13, and only then is the presenter
                // asked to send it.
                if (smallBang == null) {
                    smallBang = SmallBang.attach2Window(mActivity);
                }
                boolean isLiked = detail.isLike();
                detail.setLike(!isLiked);
                mIvPraise.setSelected(!isLiked);
                // The burst animation plays only when liking, not when unliking.
                if (!isLiked) {
                    smallBang.bang(mIvPraise);
                    detail.setLikeCount(detail.getLikeCount() + 1);
                } else {
                    detail.setLikeCount(detail.getLikeCount() - 1);
                }
                setCountText(mTvPraiseCount, detail.getLikeCount());
                mPresenter.like(ugcId);
            }
        });
        // This sits outside the login guard, so the praise statistic is sent on every tap, logged
        // in or not.
        reportPraiseEvent();
    }

    @OnClick(R.id.iv_share)
    public void onClickShare(View view) {
        mPresenter.share(ugcId);
    }

    @OnClick(R.id.tv_game)
    public void onClickGameName(View view) {
        InfoDetailEntity.UgcFromData fromInfo = detail.getFromInfo();
        // Nothing happens when the post has no source.
        if (fromInfo != null) {
            String id = fromInfo.getId();
            GameDetailActivity.launch(mActivity, id, 18);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack(View view) {
        mActivity.onBackPressed();
    }

    @OnClick(R.id.iv_comment)
    public void onClickComment(View view) {
        // Scrolls to one past the comment count, e.g. to position 11 with 10 comments loaded.
        mRvInfoVideo.smoothScrollToPosition(comments.size() + 1);
    }

    @OnClick(R.id.tv_content)
    public void onClickContent(View view){
        LoginGuard.with(this).runAfterLogin(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once and reused; its submit callback goes to the presenter,
                // whose result comes back through onCommentSent or showCommentError.
                if (commentDialog == null) {
                    commentDialog = new CommentDialogFragment();
                    commentDialog.setListener(new CommentDialogFragment.CommentSubmitListener() {
                        @Override
                        public void onSubmit(String content) {
                            mPresenter.sendComment(ugcId, content);
                        }
                    });
                }
                commentDialog.show(getChildFragmentManager(), "CommentDialog");
            }
        });
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        // Skips the request and returns null once the fragment is detached.
        return isDetached() ? null : mPresenter.loadDetail(ugcId);
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        // detail must be set before bindVideoData and before any click handler reads it; the first
        // comment page is requested only after the header is bound.
        detail = (InfoDetailEntity) response.getData();
        bindVideoData();
        onLoadMore();
    }

    @Override
    public void showCommentError(String s) {
        // The dialog exists only if the user opened it, so the toast can also appear without one.
        if (commentDialog != null) {
            commentDialog.dismissLoading();
            commentDialog.dismiss();
        }
        ToastUtils.show(mActivity, s);
    }

    @Override
    public void showComments(InfoComments comments) {
        mStllVideoComments.setLoadingMore(false);
        // The last page turns load-more off on the layout.
        if (!comments.isHasMore()) {
            mStllVideoComments.setLoadMoreEnabled(false);
        }
        // Pages are appended to the shared list; the adapter is created on the first page with
        // that same list, so later pages need only a data-set notification.
        this.comments.addAll(comments.getList());
        if (adapter == null) {
            adapter = new InfoVideoAdapter(this.comments, this, mPresenter);
            mRvInfoVideo.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentSent(CommentEntity comment) {
        if (commentDialog != null) {
            commentDialog.dismissLoading();
            commentDialog.clearInput();
            commentDialog.dismiss();
        }

        // The new comment goes to the top of the shared list, and the adapter is told of the
        // insertion.
        comments.add(0, comment);
        if (adapter != null) {
            adapter.notifyItemInserted(0);
            adapter.notifyItemChanged(2);
        }
        // The header count rises by one locally; setCountText then shows the new total and
        // broadcasts it.
        detail.setCommentCount(detail.getCommentCount() + 1);
        setCountText(mTvCommentCount, detail.getCommentCount());

        reportCommentEvent();
        // View statistics are reported here as well as in onDestroy, so a visit that posts a
        // comment reports more than once.
        reportStatistics();
    }

    /**
     * Publishes this post id with its current comment count, like state and like count to any
     * EventBus subscriber.
     */
    private void postVideoStatusEvent() {
        InfoUpdateEvent video = new InfoUpdateEvent();
        video.setCommentCount(detail.getCommentCount());
        video.setLike(detail.isLike());
        video.setLikeCount(detail.getLikeCount());
        video.setUgcId(ugcId);
        EventBus.getDefault().post(video);
    }

    private void reportCommentEvent() {
        CommentStat event = new CommentStat();
        event.setTags(detail.getTags());
        event.setTitle(detail.getTitle());
        event.setType(1);
        event.report();
    }

    private void reportPraiseEvent() {
        PraiseStat s = new PraiseStat();
        s.setTitle(detail.getTitle());
        s.setType("\u89c6\u9891");
        s.setAction("\u70b9\u8d5e");
        s.report();
    }

    private void setCountText(TextView textView, int count) {
        // Counts above 999 are capped in the text: 1000 shows as 999+, while 999 shows as 999.
        String value = count > 999 ? "999+" : String.valueOf(count);
        // Every counter refresh also broadcasts the post's current state, whichever counter
        // changed.
        postVideoStatusEvent();
        textView.setText(value);
    }

    @Override
    public void showShare(ShareEntity entity) {
        // The share statistic carries the title and is handed to the share listener with the share
        // content.
        ShareStat stat = new ShareStat();
        stat.setTitle(detail.getTitle());
        ShareHelper.with(mActivity)
                .share(entity.getUrl()
                        , entity.getTitle()
                        , entity.getContent()
                        , entity.getIcon()
                        , new ShareListener(mActivity, stat));
    }

    @Override
    public String getInfoTitle() {
        // Returns an empty title until the detail has loaded.
        return detail != null ? detail.getTitle() : "";
    }

    @Override
    public void refreshComment(final int position) {
        // Posts to the UI thread, so it may be called from any thread; before the first comment
        // page creates the adapter, the call does nothing.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void refreshComments() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public InfoVideoDetailFragment getFragment() {
        return this;
    }

    @Override
    public void onLoadMore() {
        // Requests pages of 10; the post-increment sends the current page and then advances it,
        // e.g. the first call asks for page 1 and leaves page at 2.
        mPresenter.loadComments(ugcId, page++, 10);
    }

    // 根据播放器动作切换 AppBar 的滚动标志和工具栏的显示
    @Override
    public void onEvent(int msg, String postData, int isCommentAct, Object... obj) {
        // The collapsing layout's params are changed in place: codes 0, 1, 2 and 4 clear
        // SCROLL_FLAG_SCROLL so the header stops scrolling, and code 3 sets it again. Code 104
        // shows the toolbar with visible system UI, code 103 hides it in fullscreen, and any other
        // code changes nothing.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsLayout.getLayoutParams();
        int flags = params.getScrollFlags();
        if (msg == 0 ||
                msg == 1 ||
                msg == 2 ||
                msg == 4) {
            params.setScrollFlags(flags & ~AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);

        } else if (msg == 3) {
            params.setScrollFlags(flags | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);

        } else if (msg == 104) {
            mToolBar.setVisibility(View.VISIBLE);
            mAppBar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (msg == 103) {
            mAppBar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            mToolBar.setVisibility(View.INVISIBLE);
        }
    }

    //AppBarLayout监听回调
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int white = ContextCompat.getColor(mActivity, R.color.white);
        int blackText = ContextCompat.getColor(mActivity, R.color.new_text_black);
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int offset = Math.abs(verticalOffset);
        int fraction;
        if (totalScrollRange != 0) {
            // The collapse amount is scaled to 0..255 with integer division, e.g. a 600 px range
            // at offset -300 gives 127 and at -600 gives 255; a zero range gives 0.
            fraction = 255 * offset / totalScrollRange;
        } else {
            fraction = 0;
        }
        // Only full collapse switches to dark icons, shows the play icon and tints the status bar
        // solid; any partial offset keeps white icons, with the translucent tint following the
        // fraction.
        if (fraction == 255) {
            mIvBack.setImageResource(R.drawable.ic_black_back);
            mIvShare.setImageResource(R.drawable.ic_black_share);
            mIvPlay.setVisibility(View.VISIBLE);
            StatusBarTinter.tintStatusBar(mActivity, white, 112);
        } else {
            mIvBack.setImageResource(R.drawable.ic_white_back);
            mIvShare.setImageResource(R.drawable.ic_white_share);
            mIvPlay.setVisibility(View.INVISIBLE);
            StatusBarTinter.tintStatusBarTranslucent(mActivity, white, fraction);
        }
        // The play label and the toolbar background fade in with the same alpha as the collapse.
        mTvPlay.setTextColor(ColorUtils.withAlpha(fraction, blackText));
        mToolBar.setBackgroundColor(ColorUtils.withAlpha(fraction, white));
    }
}
