/*
 * Shows one video post: a collapsing app bar holding a JCVideoPlayer above a load-more list whose
 * rows come from the shared items list, each tagged with its layout id as view type. loadData
 * fetches the detail through InfoPresenter, and onDataLoaded turns it into a description row plus
 * comment sections, sets up the player and queues an auto-play message. Further comment pages, new
 * comments, likes and sharing are presenter requests that come back through the InfoView
 * callbacks, which edit items and notify the adapter. The app bar offset drives toolbar and status
 * bar colors, and player events switch collapsing on and off.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseActivity;
import com.calsalor.yiyoushuo.activity.CommentReplysActivity;
import com.calsalor.yiyoushuo.activity.GameDetailActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.search.SearchActivity;
import com.calsalor.yiyoushuo.app.event.CommentAddEvent;
import com.calsalor.yiyoushuo.app.event.stat.PageStatTracker;
import com.calsalor.yiyoushuo.app.event.stat.ShareParams;
import com.calsalor.yiyoushuo.app.share.ShareDelegate;
import com.calsalor.yiyoushuo.app.prefs.SettingsPrefs;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.NetworkUtils;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaders;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.entity.info.InfoDetailEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.config.ApiConfig;
import com.calsalor.yiyoushuo.data.remote.api.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api.InfoApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.share.ShareCallback;
import com.calsalor.yiyoushuo.ui.adapter.BaseItemAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.helper.LoginGuard;
import com.calsalor.yiyoushuo.ui.helper.TextViewUtils;
import com.calsalor.yiyoushuo.ui.dialog.VideoTipDialog;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.comment.CommentDialogFragment;
import com.calsalor.yiyoushuo.business.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.ui.fragment.comment.widget.CommentReplyLinear;
import com.calsalor.yiyoushuo.ui.fragment.info.contract.InfoPresenter;
import com.calsalor.yiyoushuo.ui.fragment.info.contract.InfoView;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.widget.EditTextUtils;
import com.calsalor.yiyoushuo.widget.StatusBarHelper;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;
import com.calsalor.yiyoushuo.widget.irecycleview.OnLoadMoreListener;
import com.calsalor.yiyoushuo.widget.listview.LoadMoreDefaultFooterView;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralLineLayoutManager;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;
import com.calsalor.yiyoushuo.widget.view.ExpandableTextView;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.JCUserAction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.hanks.library.SmallBang;

/**
 * Acts as its own app bar offset listener (added in initToolbar, removed in onDestroy), as the
 * InfoView that InfoPresenterImpl calls back, and as the JCUserAction registered in
 * setupVideoPlayer.
 */
public class VideoInfoFragment extends LoadingFragment implements
        AppBarLayout.OnOffsetChangedListener, InfoView, JCUserAction {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_video)
    LoadMoreRecycleView mRvVideo;
    @BindView(R.id.video_player)
    JCVideoPlayerStandard mVideoPlayer;
    @BindView(R.id.view_shadow)
    View mViewShadow;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    @BindView(R.id.tv_praise_count)
    TextView mTvPraiseCount;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;

    /**
     * Created on the first successful load and then reused; it holds the same items list, so
     * changes to items reach the screen only through the notify calls that follow them.
     */
    private InfoAdapter adapter;
    private LoadMoreDefaultFooterView footerView;
    private InfoDetailEntity infoDetail;
    private CommentDialogFragment commentDialog;
    private SmallBang smallBang;
    private SettingsPrefs autoPlayHelper;

    /**
     * Post id read from the arg_ugc_id argument, empty when absent; every presenter request for
     * detail, comments, likes and sharing uses it.
     */
    private String ugcId = "";

    /**
     * Each call builds a new InfoPresenterImpl through createPresenter rather than returning the
     * existing presenter field.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    /**
     * A null bundle is replaced by an empty one, and arg_load_on_start is always set to true,
     * overwriting any value the caller put there; callers supply arg_ugc_id and arg_page_path.
     */
    public static VideoInfoFragment newInstance(Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        VideoInfoFragment fragment = new VideoInfoFragment();
        args.putBoolean("arg_load_on_start", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshEnabled(false);
        Bundle argument = getArguments();
        if (argument != null) {
            ugcId = argument.getString("arg_ugc_id", "");
        }

        // Registration lets receiveCommentEvent get CommentAddEvent posts, including the ones
        // CommentVH.toggleLike sends; onDestroy unregisters.
        EventBus.getDefault().register(this);
        autoPlayHelper = new SettingsPrefs(activity);
        ((BaseActivity) activity).setBackInterceptor(new BaseActivity.BackInterceptor() {
            @Override
            public boolean allowBack() {
                // Back is blocked while JCVideoPlayer.backPress() returns true, so the player can consume
                // the press first.
                return !JCVideoPlayer.backPress();
            }
        });

        // getInt returns 0 when arg_page_path is absent; the start time set here and the end time
        // set in reportStats bound the tracked span to onCreate through onDestroy.
        pageTracker.setPagePath(argument.getInt("arg_page_path"));
        pageTracker.setStartTime(System.currentTimeMillis());
    }

    /**
     * MSG_AUTO_PLAY_VIDEO is queued 500 ms after data loads; playback starts only on Wi-Fi with
     * the auto-play setting on, by clicking mIvPlay so that onClickPlay expands the app bar and
     * presses the player's start button.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (R.integer.MSG_AUTO_PLAY_VIDEO == msg.what
                && NetworkUtils.isWifiConnected()
                && autoPlayHelper.isAutoPlayVideoOnWifi()) {
            mIvPlay.performClick();
        }
    }

    /**
     * Restores SCROLL_FLAG_SCROLL, which onEvent clears during playback, since onPause releases
     * every video; setLayoutParams applies the changed flags.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppBarLayout.LayoutParams collapsingParams = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        collapsingParams.setScrollFlags(
                collapsingParams.getScrollFlags() | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        mCollapsingToolbarLayout.setLayoutParams(collapsingParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mAppbarLayout.removeOnOffsetChangedListener(this);
        // Stats are sent when the fragment is destroyed, using the detail and the player progress
        // as they stand at that point.
        reportStats();
    }

    /**
     * Field initializers run at construction, so the tracker exists before onCreate sets its path
     * and start time, even though it is declared here.
     */
    private PageStatTracker pageTracker = new PageStatTracker();

    /**
     * Sends nothing when no detail has loaded.
     */
    private void reportStats() {
        if (infoDetail != null) {
            pageTracker.setTags(infoDetail.getTags());
            pageTracker.setType("视频");
            pageTracker.setTitle(infoDetail.getTitle());
            InfoDetailEntity.UgcFromData fromInfo = infoDetail.getFromInfo();
            if (fromInfo != null) {
                pageTracker.setSourceName(fromInfo.getName());
            }

            // The duration comes from an Integer tag on the player's progress bar; without that
            // tag, neither duration nor progress is sent.
            Object tag = mVideoPlayer.progressBar.getTag();
            if (tag != null) {
                pageTracker.setVideoDuration(((Integer) tag));
                pageTracker.setPlayProgress(mVideoPlayer.progressBar.getProgress());
            }

            pageTracker.setEndTime(System.currentTimeMillis());
            pageTracker.report();
        }
    }

    /**
     * ThreadMode.BACKGROUND delivers off the main thread when the post comes from it, so the
     * presenter receives the shared items list on a background thread; posts from this fragment's
     * own CommentVH arrive here too.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiveCommentEvent(CommentAddEvent event) {
        ((InfoPresenter) presenter).onCommentEvent(event, items);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.frag_new_info_video, container, false);
        // Views are bound before initToolbar and initRecyclerView because both use the bound
        // fields.
        ButterKnife.bind(this, rootView);
        initToolbar(rootView);
        initRecyclerView();
        return rootView;
    }

    private void initToolbar(View rootView) {
        ((AppCompatActivity) activity).setSupportActionBar(mToolbar);
        ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
        }
        // Looks up the same R.id.view_shadow view that is already bound to mViewShadow.
        View v = rootView.findViewById(R.id.view_shadow);
        StatusBarHelper.setupTranslucent(activity, mCoordinatorLayout, mAppbarLayout,
                mCollapsingToolbarLayout, (ViewGroup) mVideoPlayer.getParent(), v, mToolbar);
        // Paired with the removal in onDestroy.
        mAppbarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Index in items of the first regular comment, just after the latest-comments header; the
     * default 1 is the row after the description. onClickComment scrolls here and onCommentAdded
     * inserts here.
     */
    private int commentStartIndex = 1;

    private void initRecyclerView() {
        mRvVideo.setLayoutManager(new GeneralLineLayoutManager(activity, mRvVideo));
        footerView = new com.calsalor.yiyoushuo.widget.listview.LoadMoreDefaultFooterView(activity);
        mRvVideo.setLoadMoreFooterView(footerView);
        mRvVideo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the request while the presenter is still loading, so repeated load-more
                // triggers don't ask for the same page twice; commentPage is read at call time and
                // advanced by addComments.
                if (!((InfoPresenter) presenter).isLoading()) {
                    ((InfoPresenter) presenter).loadComments(ugcId, commentPage);
                }
            }
        });
    }

    /**
     * The presenter fetches share data for this post and hands it back through share().
     */
    @OnClick(R.id.iv_share)
    void onClickShare(View v) {
        ((InfoPresenter) presenter).loadShareInfo(ugcId);
    }

    @OnClick(R.id.iv_back)
    void onClickBack(View v) {
        activity.onBackPressed();
    }

    /**
     * Also reached from handleMessage for auto-play; expanding the app bar first keeps the player
     * on screen before its start button is clicked.
     */
    @OnClick(R.id.iv_play)
    public void onClickPlay(View v) {
        mAppbarLayout.setExpanded(true);
        mVideoPlayer.startButton.performClick();
    }

    @OnClick(R.id.content_input)
    public void onClickContent(View v) {
        // The comment dialog is created once, on the first tap after login, and then reused; a
        // submission goes to the presenter, and onCommentAdded dismisses the dialog.
        LoginGuard.with(this).runAfterLogin(new Runnable() {
            @Override
            public void run() {
                if (commentDialog == null) {
                    commentDialog = new CommentDialogFragment();
                    commentDialog.setListener(new CommentDialogFragment.CommentSubmitListener() {
                        @Override
                        public void onSubmit(String comment) {
                            ((InfoPresenter) presenter).submitComment(ugcId, comment);
                        }
                    });
                }
                commentDialog.show(
                        getChildFragmentManager(),
                        "CommentDialog"
                );
            }
        });
    }

    @OnClick(R.id.linear_comment)
    void onClickComment(View v) {
        mRvVideo.smoothScrollToPosition(commentStartIndex);
    }

    @OnClick(R.id.linear_praise)
    void onClickPraise(View v) {
        LoginGuard.with(this).runAfterLogin(new Runnable() {
            @Override
            public void run() {
                if (smallBang == null) {
                    smallBang = SmallBang.attach2Window(activity);
                }

                // Like state and count change locally before the presenter request. Example: with
                // 10 likes and not liked, the icon becomes selected, the burst plays and the count
                // shows 11; tapping again goes back to 10.
                boolean originLike = infoDetail.isLike();
                infoDetail.setLike(!originLike);
                mIvPraise.setSelected(!originLike);
                if (!originLike) {
                    smallBang.bang(mIvPraise);
                    infoDetail.setLikeCount(infoDetail.getLikeCount() + 1);
                } else {
                    infoDetail.setLikeCount(infoDetail.getLikeCount() - 1);
                }
                mTvPraiseCount.setText(
                        StringUtils.formatCount(infoDetail.getLikeCount(), 3)
                );

                ((InfoPresenter) presenter).likeInfo(ugcId, infoDetail.getTitle());
            }
        });
    }

    /**
     * Builds the presenter over new CommentApi and InfoApi instances, with this fragment as its
     * InfoView.
     */
    public InfoPresenter createPresenter() {
        return new InfoPresenterImpl(new CommentApi(), new
                InfoApi(), this);
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        return ((InfoPresenter) presenter).loadDetail(ugcId);
    }

    @Override
    protected void onDataLoaded(ApiResponse data) {
        Object infoObj = data.getData();
        // Responses whose data is not an InfoDetailEntity are ignored. Clearing items first means
        // a reload rebuilds every row, while the adapter is created only once and keeps the same
        // list.
        if (infoObj instanceof InfoDetailEntity) {
            items.clear();
            infoDetail = (InfoDetailEntity) infoObj;
            if (adapter == null) {
                adapter = new InfoAdapter(activity, items);
                mRvVideo.setIAdapter(adapter);
            }
            // The description row is always index 0, ahead of any comment rows.
            items.add(new ItemDataWrapper(R.layout.listitem_video_info_desc, infoDetail));
            if (infoDetail.getComments() != null) {
                addComments(infoDetail.getComments());
            }

            setupVideoPlayer();
            updateCounts();
            // Queues the auto-play check that handleMessage runs after 500 ms.
            sendDelayedMessage(R.integer.MSG_AUTO_PLAY_VIDEO, 500L);
        }
    }

    /**
     * Next comment page to request; starts at 1 and advances each time addComments receives a
     * non-empty list.
     */
    private int commentPage = 1;
    private List<ItemDataWrapper> items = new ArrayList<>();

    /**
     * Section headers are added only when the Comments page value is 2; other pages just append
     * rows. Example: items holds only the description, the page is 2, and there are two wonderful
     * and three regular comments. The rows become description, wonderful header, two comments and
     * the latest header at index 4, so commentStartIndex is 5, the three comments fill 5 to 7, and
     * commentPage goes from 1 to 2.
     */
    private void addComments(Comments comments) {
        List<CommentItemEntity> wonderfulComments = comments.getWonderfulComment();
        if (comments.getPage() == 2 && ListUtils.isNotEmpty(wonderfulComments)) {
            items.add(new ItemDataWrapper(R.layout.listitem_wonderful_commment_header, comments.getWonderfulCount()));
            for (CommentItemEntity itemEntity : wonderfulComments) {
                items.add(new ItemDataWrapper(R.layout.listitem_new_comment, itemEntity));
            }
        }

        List<CommentItemEntity> list = comments.getList();
        if (comments.getPage() == 2 && ListUtils.isNotEmpty(list)) {
            items.add(new ItemDataWrapper(R.layout.listitem_new_commment_header, comments.getTotalCount()));
            commentStartIndex = items.size();
        }

        if (ListUtils.isNotEmpty(list)) {
            commentPage++;
            for (CommentItemEntity itemEntity : list) {
                items.add(new ItemDataWrapper(R.layout.listitem_new_comment, itemEntity));
            }
        } else {
            footerView.setLoadMoreEnabled(null, false);
            footerView.setVisibility(View.VISIBLE);
        }
        // A full refresh covers both the initial build from onDataLoaded and pages appended later.
        adapter.notifyDataSetChanged();
    }

    private void setupVideoPlayer() {
        mVideoPlayer.setUp(ApiConfig.resolveUrl(infoDetail.getVideoUrl()), 1, infoDetail.getTitle());
        mVideoPlayer.backButton.setVisibility(View.GONE);
        mVideoPlayer.setLengthText(infoDetail.getVideoLength());
        mVideoPlayer.setmIVideoTip(new VideoTipDialog(activity));
        ImageLoaders.with(this).loadCover(infoDetail.getCover(), mVideoPlayer.thumbImageView);
        // setJcUserAction is a static setter, so this registration is not tied to mVideoPlayer
        // alone.
        JCVideoPlayerStandard.setJcUserAction(this);
    }

    /**
     * Syncs the bottom bar with the loaded detail: the comment and like counts plus the like
     * icon's selected state.
     */
    private void updateCounts() {
        mTvCommentCount.setText(StringUtils.formatCount(infoDetail.getCommentCount(), 3));
        mTvPraiseCount.setText(StringUtils.formatCount(infoDetail.getLikeCount(), 3));
        mIvPraise.setSelected(infoDetail.isLike());
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(activity, msg);
    }

    /**
     * The new comment goes to commentStartIndex, the top of the regular comments. When the row
     * before it holds an Integer, it is the latest-comments header and its count is raised, for
     * example from 12 to 13. With no header, commentStartIndex stays 1, the row before is the
     * description entity, and only the bottom-bar count changes.
     */
    @Override
    public void onCommentAdded(CommentItemEntity itemEntity) {
        if (commentDialog != null) {
            commentDialog.dismissLoading();
            commentDialog.clearInput();
            commentDialog.dismiss();
        }
        items.add(commentStartIndex, new ItemDataWrapper(R.layout.listitem_new_comment, itemEntity));
        adapter.notifyItemInserted(commentStartIndex);
        infoDetail.setCommentCount(infoDetail.getCommentCount() + 1);
        mTvCommentCount.setText(StringUtils.formatCount(infoDetail.getCommentCount(), 3));

        ItemDataWrapper headerData = items.get(commentStartIndex - 1);
        if (headerData.getItemData() instanceof Integer) {
            int count = (Integer) headerData.getItemData();
            headerData.setItemData(count + 1);
            adapter.notifyItemChanged(commentStartIndex - 1);
        }
    }

    @Override
    public void onCommentsLoaded(boolean success, Comments comments, String msg) {
        // On failure the message is shown in the footer and commentPage stays unchanged, so the
        // next load-more asks for the same page.
        if (!success) {
            footerView.setStatusText(null, 0, msg);
        } else {
            addComments(comments);
        }
    }

    @Override
    public void share(ShareEntity share) {
        // Only the title goes into the stats parameters; the URL, title, content and icon go to
        // the share call.
        ShareParams params = new ShareParams();
        params.setTitle(share.getTitle());
        ShareDelegate.with(activity).share(share.getUrl(),
                share.getTitle(), share.getContent(), share.getIcon(),
                new ShareCallback(
                        activity,
                        params
                ));
    }

    @Override
    public void refreshList(final int position) {
        // The refresh runs after 200 ms; the null check covers calls made before the first load
        // has created the adapter.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            }
        }, 200L);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int white = ContextCompat.getColor(activity, R.color.white);
        int statusColor = ContextCompat.getColor(activity, R.color.status_bar_color);
        int textBlack = ContextCompat.getColor(activity, R.color.new_text_black);

        // offsetAlpha maps collapse progress to 0–255 with integer division. Example: range 400
        // and verticalOffset -200 give 200 * 255 / 400 = 127. A range of 0 leaves it at 0 instead
        // of dividing by zero.
        int scollRange = appBarLayout.getTotalScrollRange();
        int offset = Math.abs(verticalOffset);
        int offsetAlpha = 0;
        if (scollRange != 0) {
            offsetAlpha = offset * 255 / scollRange;
        }

        // Only a fully collapsed bar (255) switches to dark icons, shows the play button and makes
        // the status bar opaque; any other offset keeps white icons and tints the status bar white
        // at offsetAlpha.
        if (offsetAlpha == 255) {
            mIvBack.setImageResource(R.drawable.ic_black_back);
            mIvShare.setImageResource(R.drawable.ic_black_share);
            mIvPlay.setVisibility(View.VISIBLE);
            StatusBarHelper.setStatusBarColor(activity, statusColor, 255);
        } else {
            mIvBack.setImageResource(R.drawable.ic_white_back);
            mIvShare.setImageResource(R.drawable.ic_white_share);
            mIvPlay.setVisibility(View.INVISIBLE);
            StatusBarHelper.setStatusBarColor(activity, white, offsetAlpha);
        }

        // The play label and the toolbar background take the same offsetAlpha, so they fade in
        // step with the status bar.
        int tvPlayColor = com.calsalor.yiyoushuo.widget.EditTextUtils.applyAlpha(offsetAlpha, textBlack);
        mTvPlay.setTextColor(tvPlayColor);

        int toolbarColor = com.calsalor.yiyoushuo.widget.EditTextUtils.applyAlpha(offsetAlpha, white);
        mToolbar.setBackgroundColor(toolbarColor);
    }

    // Player events: the toolbar stops collapsing while the video is active
    @Override
    public void onEvent(int type, String url,
                  int screen, Object... objects) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)
                mCollapsingToolbarLayout.getLayoutParams();
        // Starting from the current flags keeps the other scroll flags; each branch below touches
        // only SCROLL_FLAG_SCROLL or the toolbar and system UI visibility, and unlisted types
        // change nothing.
        int flags = params.getScrollFlags();
        switch (type) {
            case 2:
            case 0:
            case 1:
            case 4:
                flags &= ~AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL; // 去除标志位
                params.setScrollFlags(flags);
                break;
            // Type 3 puts SCROLL_FLAG_SCROLL back so the bar can collapse again.
            case 3:
                flags |= AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
                params.setScrollFlags(flags);
                break;
            // Type 104 shows the toolbar and clears system UI flags; type 103 below does the
            // reverse with the fullscreen flag.
            case 104:
                mToolbar.setVisibility(View.VISIBLE);
                mAppbarLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                break;
            case 103:
                mAppbarLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                mToolbar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Each row's view type is the layout id stored in its ItemDataWrapper, and createViewHolder
     * maps that id back to a holder; an unknown id falls back to NewCountVH.
     */
    private class InfoAdapter extends com.calsalor.yiyoushuo.ui.adapter.BaseItemAdapter<ItemDataWrapper> {
        public InfoAdapter(Context context, List<ItemDataWrapper> list) {
            super(context, list);
        }

        @Override
        public int getItemType(int position, ItemDataWrapper itemData) {
            return itemData.getType();
        }

        @Override
        public ItemViewHolder createViewHolder(int viewType) {
            ItemViewHolder holder;
            switch (viewType) {
                case R.layout.listitem_new_comment:
                    holder = new CommentVH();
                    break;
                case R.layout.listitem_new_commment_header:
                    holder = new NewCountVH();
                    break;
                case R.layout.listitem_video_info_desc:
                    holder = new VideoDescVH();
                    break;
                case R.layout.listitem_wonderful_commment_header:
                    holder = new WonderfulCountVH();
                    break;
                default:
                    holder = new NewCountVH();
            }
            return holder;
        }
    }

    class VideoDescVH implements ItemViewHolder<ItemDataWrapper> {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_view_count)
        TextView mTvViewCount;
        @BindView(R.id.tv_source)
        TextView mTvSource;
        @BindView(R.id.fl_tag_contianer)
        SingleLineTagLayout mFlTagContianer;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_game)
        TextView mTvGame;

        /**
         * Last bound detail, read later by onGameAuthorClick.
         */
        private InfoDetailEntity infoDetail;

        @Override
        public void initView(View convertView, int viewType) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            infoDetail = (InfoDetailEntity) itemData.getItemData();
            mTvTitle.setText(infoDetail.getTitle());
            mTvViewCount.setText(String.valueOf(infoDetail.getViewCount()));

            // Tags are inflated only while the container is empty, so rebinding does not duplicate
            // them; once it is filled, tags from a later bind are not applied.
            if (infoDetail.getTags() != null && mFlTagContianer.getChildCount() == 0) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                for (TagEntity tag : infoDetail.getTags()) {
                    TextView childView = (TextView) inflater.inflate(R.layout.layout_common_tag, mFlTagContianer, false);
                    childView.setText(tag.getTagName());
                    // The TagEntity is stored as the view tag so tagClickListener can read its
                    // name back.
                    childView.setTag(tag);
                    childView.setOnClickListener(tagClickListener);
                    mFlTagContianer.addView(childView);
                }
            }

            mTvTime.setText(infoDetail.getTime());
            InfoDetailEntity.UgcFromData fromInfo = infoDetail.getFromInfo();
            if (fromInfo != null) {
                ImageLoaders.with(VideoInfoFragment.this).loadRound(fromInfo.getIcon(), mIvIcon, DensityUtils.dp2px(activity, 3f));
                mTvGame.setText(fromInfo.getName());
            } else {
                mTvGame.setVisibility(View.GONE);
            }
        }

        View.OnClickListener tagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagEntity tag = (TagEntity) v.getTag();
                SearchActivity.startWithKeyword(activity, tag.getTagName());
            }
        };

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_video_info_desc, parent, false);
        }

        /**
         * Reached through the binding class's debouncing listener; it does nothing when the last
         * bound detail has no source info.
         */
        @OnClick(R.id.game_author_container)
        void onGameAuthorClick(View v) {
            InfoDetailEntity.UgcFromData fromInfo = infoDetail.getFromInfo();
            if (fromInfo != null) {
                String gameId = fromInfo.getId();
                GameDetailActivity.launch(activity, gameId, 18);
            }
        }
    }

    /**
     * Header above the wonderful comments; its item data is the Integer from getWonderfulCount,
     * unboxed by the cast in bindData.
     */
    class WonderfulCountVH implements ItemViewHolder<ItemDataWrapper> {
        @BindView(R.id.tv_header)
        TextView mTvHeader;

        @Override
        public void initView(View convertView, int viewType) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            int count = (int) itemData.getItemData();
            mTvHeader.setText(String.valueOf(count));
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_wonderful_commment_header, parent, false);
        }
    }

    /**
     * Header above the latest comments; its item data is the total count, which onCommentAdded
     * raises by one in place.
     */
    class NewCountVH implements ItemViewHolder<ItemDataWrapper> {
        @BindView(R.id.tv_header)
        TextView mTvHeader;

        @Override
        public void initView(View convertView, int viewType) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            int count = (int) itemData.getItemData();
            mTvHeader.setText(String.valueOf(count));
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_new_commment_header, parent, false);
        }
    }

    /**
     * One instance handles clicks for the whole row, the praise label and the avatar, telling them
     * apart by view id in onClick.
     */
    class CommentVH implements View.OnClickListener, ItemViewHolder<ItemDataWrapper> {
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_praise)
        TextView mTvPraise;
        @BindView(R.id.etv_expand)
        ExpandableTextView mEtvExpand;
        @BindView(R.id.vs_reply)
        ViewStub mVsReply;
        @BindView(R.id.tv_user_level)
        TextView mTvUserLevel;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;

        private CommentItemEntity comment;
        /**
         * Expanded or collapsed state of the comment text, keyed by adapter position and passed
         * with the position to ExpandableTextView on each bind.
         */
        private final SparseBooleanArray expandedStates = new SparseBooleanArray();
        /**
         * Inflated from mVsReply the first time a comment with replies is bound; later binds reuse
         * it, clearing and hiding it for comments without replies.
         */
        CommentReplyLinear replyLinear;
        private ImageLoader imageLoader;
        private SmallBang smallBang;
        private LoginGuard loginGuard;

        @Override
        public void initView(View convertView, int viewType) {
            ButterKnife.bind(this, convertView);
            imageLoader = ImageLoaders.with(VideoInfoFragment.this);
            smallBang = SmallBang.attach2Window(activity);
            loginGuard = LoginGuard.with(VideoInfoFragment.this);

            convertView.setOnClickListener(this);
            mTvPraise.setOnClickListener(this);
            mIvAvatar.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            comment = (CommentItemEntity) itemData.getItemData();
            UserEntity user = comment.getUser();
            imageLoader.load(user.getAvatar(), mIvAvatar, false);
            mTvName.setText(user.getNickname());
            mTvTime.setText(comment.getTime());
            mTvPraise.setSelected(comment.isLike());
            TextViewUtils.setPraiseCount(mTvPraise, comment.getLikeCount());
            mEtvExpand.setText(comment.getContent(), expandedStates, position);
            TextViewUtils.setUserLevel(mTvUserLevel, comment.getUser().getLevel());
            TextViewUtils.setGender(mIvGender, comment.getUser().getGender());
            if (ListUtils.isEmpty(comment.getReplyComments())) {
                if (replyLinear != null) {
                    replyLinear.removeAllViews();
                    replyLinear.setVisibility(View.GONE);
                }
            } else {
                if (replyLinear == null) {
                    replyLinear = (CommentReplyLinear) mVsReply.inflate();
                }
                replyLinear.setVisibility(View.VISIBLE);
                replyLinear.setItemClickListener(replyListener);
                replyLinear.setDatas(comment);
            }
        }

        /**
         * Only reply taps and the more-replies link act, and both open the reply screen after
         * login; the other callbacks are empty.
         */
        private CommentReplyLinear.ItemClickListener replyListener = new CommentReplyLinear.ItemClickListener() {
            @Override
            public void onUserNameClick(View v, CommentConfig config) {

            }

            @Override
            public void onReplyUserClick(View v, CommentConfig config) {

            }

            @Override
            public void onReplyClick(final View v, final CommentConfig config) {
                loginGuard.runAfterLogin(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter != null)
                            CommentReplysActivity.start(v.getContext(), config.commentId);
                    }
                });
            }

            @Override
            public void onReplyLongClick(View v, CommentConfig config) {

            }

            @Override
            public void onMoreRepliesClick(final View v, final CommentItemEntity parentComment) {
                loginGuard.runAfterLogin(new Runnable() {
                    @Override
                    public void run() {
                        CommentReplysActivity.start(v.getContext(), parentComment.getId());
                    }
                });

            }
        };

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_new_comment, parent, false);
        }

        /**
         * The avatar opens the author's page without a login check, and the praise label toggles
         * the like; any other source, which is the row itself, opens the replies after login.
         */
        @Override
        public void onClick(final View v) {
            if (v.getId() == R.id.iv_avatar) {
                UserHomeActivity.start(v.getContext(), comment.getUser().getUserId());
            } else if (v.getId() == R.id.tv_praise) {
                toggleLike(v);
            } else {
                loginGuard.runAfterLogin(new Runnable() {
                    @Override
                    public void run() {
                        CommentReplysActivity.start(v.getContext(), comment.getId());
                    }
                });
            }
        }

        /**
         * The current state comes from the view's selected flag, which bindData set from
         * comment.isLike. Example: not selected with 4 likes becomes selected and liked with 5 and
         * a burst; tapping again returns to 4.
         */
        private void toggleLike(final View v) {
            loginGuard.runAfterLogin(new Runnable() {
                @Override
                public void run() {
                    boolean isLike = v.isSelected();
                    v.setSelected(!isLike);
                    comment.setLike(!isLike);
                    TextView textView = (TextView) v;
                    if (!isLike) {
                        comment.setLikeCount(comment.getLikeCount() + 1);
                        smallBang.bang(v);
                    } else {
                        comment.setLikeCount(comment.getLikeCount() - 1);
                    }
                    TextViewUtils.setPraiseCount(textView, comment.getLikeCount());

                    // Sends the like to the presenter and posts the updated comment as a
                    // CommentAddEvent, which this fragment also receives in receiveCommentEvent.
                    if (presenter != null) {
                        ((InfoPresenter) presenter).likeComment(comment.getId());
                        EventBus.getDefault().post(new CommentAddEvent(comment));
                    }
                }
            });
        }
    }
}
