/*
 * Shows a game topic: a collapsing header with cover, title, introduction and comment count, then
 * a list of games, then a paged list of comments. loadData fetches the topic detail and the first
 * comment page through the presenter, and onDataLoaded binds the header and creates both adapters.
 * Later comment pages come in through load-more and showComments, and all of them go into the
 * single comments list. EventBus delivers comment events, both to the presenter and as direct
 * inserts, and download events for the game rows. App-bar offset callbacks fade the title and
 * toolbar in and switch the icons between white and black.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.share.ShareHelper;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.CommentReplysActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.activity.PublishActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.event.CommentEvent;
import com.calsalor.yiyoushuo.app.event.DownloadEvent;
import com.calsalor.yiyoushuo.app.event.stat.ShareTracker;
import com.calsalor.yiyoushuo.app.event.stat.StatisticsPage;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.util.ArrayUtils;
import com.calsalor.yiyoushuo.util.ListUtils;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.subject.SubjectDetailEntry;
import com.calsalor.yiyoushuo.data.entity.subject.SubjectItemEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api.RemoteDataSource;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.BaseItemAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.DownloadViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.business.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.ui.fragment.comment.widget.CommentReplyLinear;
import com.calsalor.yiyoushuo.ui.helper.DownloadHelper;
import com.calsalor.yiyoushuo.ui.helper.DownloadProvider;
import com.calsalor.yiyoushuo.ui.helper.LoginGate;
import com.calsalor.yiyoushuo.ui.share.ShareListener;
import com.calsalor.yiyoushuo.widget.ColorUtils;
import com.calsalor.yiyoushuo.widget.StatusBarTinter;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralLineLayoutManager;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralRecyclerView;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;
import com.calsalor.yiyoushuo.widget.view.ExpandableTextView;
import com.calsalor.yiyoushuo.widget.view.ScaleImageView;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.hanks.library.SmallBang;

public class GameSubjectFragment extends LoadingFragment implements AppBarLayout.OnOffsetChangedListener, GameCommentContract.View {

    @BindView(R.id.iv_screen)
    ScaleImageView mIvScreen;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.etv_expand)
    ExpandableTextView mExpandableText;
    @BindView(R.id.rv_games)
    GeneralRecyclerView mRvGames;
    @BindView(R.id.rv_comment)
    GeneralRecyclerView mRvComment;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.iv_comment)
    ImageView mIvComment;
    @BindView(R.id.stll_subject)
    SwipeToLoadLayout mStllSubject;
    @BindView(R.id.fr_container)
    LinearLayout mFrameContainer;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolBar;
    @BindView(R.id.toolbar_layout)
    Toolbar mToolbarLayout;

    /**
     * Read from "arg_subject_id" in onCreate. It stays empty when there are no arguments or no
     * such key.
     */
    private String subjectId = "";
    private DownloadHelper downloadHelper;
    private SubjectDetailEntry subjectDetail;
    /**
     * The next page that load-more will request. The first page comes from loadData, so
     * onDataLoaded sets this to 2, and each non-empty page in showComments adds one.
     */
    private int commentPage = 1;
    private CommentAdapter commentAdapter;
    /**
     * Set once the header is fully collapsed, so the switch to black icons and the status-bar
     * color runs once per collapse rather than on every callback at full collapse.
     */
    private boolean isCollapsed;
    /**
     * A single list shared by the adapter, the presenter's event handling and every insert path.
     * loadData and showComments append to it, and receiveAddComment prepends.
     */
    private List<CommentEntity> comments = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        // Every other call site casts presenter to GameCommentContract.Presenter, and that cast
        // holds because the presenter is created here.
        return newSubjectPresenter();
    }

    public static GameSubjectFragment newInstance(Bundle args) {
        // A null bundle is replaced so the load flag below can still be set.
        if (args == null) {
            args = new Bundle();
        }
        GameSubjectFragment fragment = new GameSubjectFragment();
        // Always forced to true, overriding any value in the caller's bundle. The caller's own
        // bundle object is the one that gets changed.
        args.putBoolean("arg_load_on_start", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, because SubjectVH.bindData and
        // onDownloadEvent both use it.
        downloadHelper = DownloadHelper.with(this).setProvider(DownloadProvider.create());
        Bundle arguments = getArguments();
        if (arguments != null) {
            subjectId = arguments.getString("arg_subject_id", "");
        }
        // Paired with unregister in onDestroy, so the subscribers stay active for the fragment's
        // whole lifetime, not just its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs off the main thread. This is why onCommentChanged and refreshComments post their
     * adapter updates through runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiveCommentEvent(CommentEvent event) {
        ((GameCommentContract.Presenter) presenter).handleCommentEvent(event, comments);
    }

    /**
     * Receives the same CommentEvent type as the background handler, so both run for every event.
     * Only type 3 inserts the new comment at the top. commentAdapter is null until bindHeader
     * runs, so the adapter is notified only once it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAddComment(CommentEvent event) {
        if (event.getType() == 3) {
            comments.add(0, event.getComment());
            if (commentAdapter != null) {
                commentAdapter.notifyItemInserted(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        // Passes download progress on to the rows of the game list, which were bound with
        // downloadHelper in SubjectVH.bindData.
        downloadHelper.handleEvent(event, mRvGames);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_game_subject, container, false);
        // Binding must come before initToolbar, which reads the bound toolbar, app bar and layout
        // fields.
        ButterKnife.bind(this, view);

        initToolbar(view);

        return view;
    }

    private void initToolbar(View view) {
        ((AppCompatActivity) activity).setSupportActionBar(mToolbarLayout);
        ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (supportActionBar != null) {
            // The action bar's own title and up arrow are turned off. The layout's back icon and
            // mTvTitle are used instead, and the title's alpha is driven by onOffsetChanged.
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        View viewShadow = view.findViewById(R.id.view_shadow);
        StatusBarTinter.setupCollapsing(activity, mCoordinatorLayout, mAppbarLayout, mCollapsingToolBar, mFrameContainer, viewShadow, mToolbarLayout);
        // From here on, every scroll of the app bar calls onOffsetChanged.
        mAppbarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvGames.setLayoutManager(new GeneralLineLayoutManager(activity, mRvGames));
        // Both lists have nested scrolling turned off, so they do not dispatch nested-scroll
        // events to the coordinator layout.
        mRvGames.setNestedScrollingEnabled(false);
        mRvComment.setLayoutManager(new LinearLayoutManager(activity));
        mRvComment.setNestedScrollingEnabled(false);

        // Requests the page held in commentPage. showComments moves it forward only when a page
        // comes back non-empty.
        mStllSubject.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((GameCommentContract.Presenter) presenter).loadComments(subjectId, commentPage);
            }
        });

        // Start loading more comments once the list can no longer scroll down
        mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only at the bottom, and the check runs only when
                // scrolling stops, so one fling that reaches the end triggers load-more once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically
                        (recyclerView, 1)) {
                    mStllSubject.setLoadingMore(true);
                }
            }
        });
    }

    @OnClick(R.id.iv_share)
    void onClickShare(View v) {
        ((GameCommentContract.Presenter) presenter).share(subjectId);
    }

    @OnClick(R.id.iv_back)
    void onClickBack(View v) {
        activity.onBackPressed();
    }

    @OnClick({R.id.iv_comment, R.id.tv_comment})
    void onClickComment(final View v) {
        // Publishing a comment goes through the login gate, so PublishActivity starts only for a
        // logged-in user.
        LoginGate.with(this).runWithLogin(new Runnable() {
            @Override
            public void run() {
                PublishActivity.start(activity, subjectId, 2);
            }
        });
    }

    public GameCommentContract.Presenter newSubjectPresenter() {
        // The presenter gets both data sources and this fragment as its view, and it reports back
        // through showComments, showShare, showError and the comment callbacks.
        return new GameCommentPresenter(new RemoteDataSource(), new CommentApi(), this);
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        // Comments are fetched only if the detail succeeded. A failed or empty comment fetch
        // leaves the list as it was but still returns the subject response, so the screen shows
        // even without comments.
        ApiResponse<SubjectDetailEntry> subjectResp = ((GameCommentContract.Presenter) presenter).fetchSubjectDetail(subjectId);
        if (subjectResp.isOk()) {
            ApiResponse<CommentEntity[]> commentResp = ((GameCommentContract.Presenter) presenter).fetchComments(subjectId);
            if (commentResp.isOk() && commentResp.getData() != null) {
                Collections.addAll(comments, commentResp.getData());
            }
        }
        return subjectResp;
    }

    @Override
    protected void onDataLoaded(ApiResponse apiResponse) {
        // The cast matches loadData, which always returns the subject-detail response.
        subjectDetail = (SubjectDetailEntry) apiResponse.getData();
        // An empty game list shows the empty state even if comments loaded; in that case
        // bindHeader is skipped and commentAdapter stays null.
        if (ListUtils.isEmpty(subjectDetail.getList())) {
            showEmpty();
        } else {
            // Load-more is enabled only when the first page returned something. For example, 10
            // comments from page 1 make the next request ask for page 2.
            if (ListUtils.isNotEmpty(comments)) {
                mStllSubject.setLoadMoreEnabled(true);
                commentPage = 2;
            }
            // Reports the topic title with a fixed page-type label.
            trackPage();
            bindHeader();
        }
    }

    private void trackPage() {
        StatisticsPage page = new StatisticsPage();
        page.setTitle(subjectDetail.getTitle());
        page.setType("专题游戏");
        page.report();
    }

    private void bindHeader() {
        ImageLoader2.with(this).loadCover(subjectDetail.getCover(), mIvScreen);
        mTvComment.setText(StringUtils.formatCount(subjectDetail.getCommentCount(), 2));
        mExpandableText.setText(subjectDetail.getIntroduce());
        mTvTitle.setText(subjectDetail.getTitle());

        mRvGames.setAdapter(new SubjectAdapter(activity, subjectDetail.getList()));
        // The adapter holds the same comments list object, so later inserts and appends show up
        // once the adapter is notified.
        commentAdapter = new CommentAdapter(activity, comments);
        mRvComment.setAdapter(commentAdapter);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(activity, message);
    }

    @Override
    public void showComments(CommentEntity[] list) {
        // The loading indicator is cleared in both branches. An empty page turns load-more off and
        // leaves commentPage unchanged.
        mStllSubject.setLoadingMore(false);
        if (ArrayUtils.isEmpty(list)) {
            mStllSubject.setLoadMoreEnabled(false);
        } else {
            // Example: page 2 returns 10 comments, so commentPage becomes 3 and the comments are
            // appended after the existing ones.
            commentPage++;
            Collections.addAll(comments, list);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showShare(ShareEntity share) {
        ShareTracker tracker = new ShareTracker();
        // The ShareListener is given a fresh ShareTracker along with the activity for this one
        // share.
        ShareHelper.with(activity).share(share.getUrl(), share.getTitle(), share.getContent(), share
                .getIcon(), new ShareListener(activity, tracker));
    }

    @Override
    public void onCommentChanged(final int position) {
        // Posted to the UI thread because the background comment-event handler can trigger it. The
        // null check covers calls made before bindHeader has created the adapter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commentAdapter != null) {
                    commentAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void refreshComments() {
        // Same posting and null guard as onCommentChanged, but it redraws the whole list.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int colorWhite = ContextCompat.getColor(activity, R.color.white);
        int colorBalck = ContextCompat.getColor(activity, R.color.new_text_black);
        int maxOffset = appBarLayout.getTotalScrollRange();
        // offset is zero when the header is expanded and negative as it collapses, so its absolute
        // value measures progress.
        int absOffset = Math.abs(offset);
        // Collapse progress mapped to 0..255
        int alpha = maxOffset == 0 ? 0 : absOffset * 255 / maxOffset;

        // Only a full collapse switches to the dark icons, and only on the first such callback.
        // Any other value reapplies the white icons and a translucent status bar whose alpha
        // follows the collapse.
        if (alpha == 255) {
            if (!isCollapsed) {
                isCollapsed = true;
                mTvComment.setTextColor(colorBalck);
                mIvBack.setImageResource(R.drawable.ic_black_back);
                mIvShare.setImageResource(R.drawable.ic_black_share);
                mIvComment.setImageResource(R.drawable.ic_black_comment);

                StatusBarTinter.setStatusBarColor(activity, colorWhite, 112);
            }
        } else {
            isCollapsed = false;
            mTvComment.setTextColor(colorWhite);
            mIvBack.setImageResource(R.drawable.ic_white_back);
            mIvShare.setImageResource(R.drawable.ic_white_share);
            mIvComment.setImageResource(R.drawable.ic_white_comment);

            StatusBarTinter.setStatusBarTranslucent(activity, colorWhite, alpha);
        }

        // The title and the white toolbar background fade in together: fully transparent when
        // expanded, opaque at full collapse.
        ViewCompat.setAlpha(mTvTitle, alpha / 255f);
        mToolbarLayout.setBackgroundColor(ColorUtils.withAlpha(alpha, colorWhite));
    }

    private class SubjectAdapter extends BaseItemAdapter<SubjectItemEntry> {

        public SubjectAdapter(Context context, List<SubjectItemEntry> dataList) {
            super(context, dataList);
        }

        @Override
        public int getItemType(int position, SubjectItemEntry data) {
            // Every game item uses the one SubjectVH layout.
            return 0;
        }

        @Override
        public ItemViewHolder createViewHolder(int viewType) {
            return new SubjectVH();
        }
    }

    /**
     * One game row. mTvDownload, used in bindData, comes from DownloadViewHolder.
     */
    class SubjectVH extends DownloadViewHolder<SubjectItemEntry> implements View.OnClickListener,
            ItemViewHolder<SubjectItemEntry> {
        @BindView(R.id.iv_screen)
        ScaleImageView mIvScreen;
        @BindView(R.id.tv_score)
        TextView mTvScore;
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.prb_grade)
        ProperRatingBar mPrbGrade;
        @BindView(R.id.tv_grade)
        TextView mTvGrade;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        private ImageLoader imageLoader;
        private int cornerRadius;
        private SubjectItemEntry subject;

        @Override
        public void initView(View itemView, int viewType) {
            ButterKnife.bind(this, itemView);
            imageLoader = ImageLoader2.with(GameSubjectFragment.this);
            // A 6 dp corner radius, converted to pixels once per holder and used for the rounded
            // game icon.
            cornerRadius = DensityUtils.dp2px(activity, 6.0F);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, SubjectItemEntry data, int viewType) {
            // Only object type 0 is bound. Other types keep whatever the recycled holder last
            // showed, and the click handler ignores them.
            subject = data.getObjectType() == 0 ? data : null;
            // Example: a score of 8.7 shows as "8.7" followed by the suffix in both text views,
            // and as 8 on the rating bar because the cast truncates.
            if (data.getObjectType() == 0) {
                imageLoader.loadCover(data.getObjectCover(), mIvScreen);
                imageLoader.loadRounded(data.getGameIcon(), mIvAvatar, cornerRadius);
                mTvScore.setText(String.format("%s分", data.getGameScore()));
                mTvName.setText(data.getObjectTitle());
                mPrbGrade.setRating((int) data.getGameScore());
                mTvGrade.setText(String.format("%s分", data.getGameScore()));
                mTvContent.setText(data.getObjectIntroduce());

                // Ties the download button to this item, so DownloadEvent updates routed through
                // downloadHelper reach it.
                downloadHelper.bind(mTvDownload, data);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_game_subject, parent, false);
        }

        @Override
        public void onClick(View v) {
            if (subject != null) {
                // Opens the game detail screen with the bound item's id; rows whose object type is
                // not 0 ignore the click.
                GameDetailActivity.start(v.getContext(), subject.getId(), 20);
            }
        }
    }

    private class CommentAdapter extends BaseItemAdapter<CommentEntity> {

        public CommentAdapter(Context context, List<CommentEntity> dataList) {
            super(context, dataList);
        }

        @Override
        public int getItemType(int position, CommentEntity data) {
            return 0;
        }

        @Override
        public ItemViewHolder createViewHolder(int viewType) {
            return new CommentVH();
        }
    }

    /**
     * One comment row: avatar, name, floor, time, like toggle, expandable text and an optional
     * block of replies.
     */
    class CommentVH implements View.OnClickListener, ItemViewHolder<CommentEntity> {
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_floor)
        TextView mTvFloor;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_praise)
        TextView mTvPraise;
        @BindView(R.id.etv_expand)
        ExpandableTextView mEtvExpand;
        @BindView(R.id.vs_reply)
        ViewStub mVsReply;
        /**
         * Inflated from mVsReply only when the first comment with replies is bound to this holder,
         * and reused after that.
         */
        CommentReplyLinear replyLayout;

        private ImageLoader imageLoader;
        private CommentEntity comment;
        /**
         * Expanded/collapsed state for the text, kept by this holder and keyed by the position
         * passed in bindData.
         */
        private final SparseBooleanArray expandStates = new SparseBooleanArray();
        private SmallBang likeAnimation;
        private LoginGate loginGate;

        @Override
        public void initView(View itemView, int viewType) {
            ButterKnife.bind(this, itemView);
            imageLoader = ImageLoader2.with(GameSubjectFragment.this);
            // The burst animation is attached to the activity window, so it can draw over the row
            // when a like is added.
            likeAnimation = SmallBang.attach2Window(activity);
            loginGate = LoginGate.with(GameSubjectFragment.this);
            itemView.setOnClickListener(this);
            mTvPraise.setOnClickListener(this);
            mIvAvatar.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, CommentEntity data, int viewType) {
            comment = data;
            UserEntity commentUser = data.getUser();
            imageLoader.loadAvatar(commentUser.getAvatar(), mIvAvatar, false);
            mTvName.setText(commentUser.getNickname());
            mTvTime.setText(data.getTime());
            // The floor label uses the raw position, so the top comment shows floor 0.
            mTvFloor.setText(String.format("第%s楼", position));
            mTvPraise.setSelected(data.isLike());

            mEtvExpand.setText(data.getContent(), expandStates, position);
            // A ViewStub can be inflated only once, so the inflated layout is kept in replyLayout.
            // Rows with no replies clear and hide it instead of inflating.
            if (ListUtils.isEmpty(data.getReplyComments())) {
                if (replyLayout != null) {
                    replyLayout.removeAllViews();
                    replyLayout.setVisibility(View.GONE);
                }
            } else {
                if (replyLayout == null) {
                    replyLayout = (CommentReplyLinear) mVsReply.inflate();
                }
                replyLayout.setVisibility(View.VISIBLE);
                replyLayout.setItemClickListener(replyListener);
                replyLayout.setDatas(data);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_subject_comment, parent, false);
        }

        @Override
        public void onClick(View v) {
            // The avatar opens the user's home without a login check. The like view toggles the
            // like, and any other click on the row opens the replies screen after login.
            if (v.getId() == R.id.iv_avatar) {
                UserHomeActivity.start(v.getContext(), comment.getUser().getUserId());
            } else if (v.getId() == R.id.tv_praise) {
                toggleLike(v);
            } else {
                loginGate.runWithLogin(new Runnable() {
                    @Override
                    public void run() {
                        CommentReplysActivity.start(v.getContext(), comment.getId());
                    }
                });
            }
        }

        private void toggleLike(final View v) {
            loginGate.runWithLogin(new Runnable() {
                @Override
                public void run() {
                    // The new state is the opposite of the current selection. Example: a count of
                    // 5, not yet liked, becomes selected, shows 6 and plays the burst.
                    boolean isToLike = !v.isSelected();
                    v.setSelected(!v.isSelected());

                    TextView tvLikeCount = (TextView) v;
                    if (isToLike) {
                        comment.setLikeCount(comment.getLikeCount() + 1);
                        tvLikeCount.setText(String.valueOf(comment.getLikeCount()));
                        likeAnimation.bang(v);
                    } else {
                        comment.setLikeCount(comment.getLikeCount() - 1);
                        tvLikeCount.setText(String.valueOf(comment.getLikeCount()));
                    }
                    // The count is changed on the local comment before the presenter is called, so
                    // the row shows the new value right away.
                    if (presenter != null) {
                        ((GameCommentContract.Presenter) presenter).likeComment(comment.getId());
                    }
                }
            });
        }

        /**
         * Only the more-replies and reply clicks do anything: both open the replies screen after
         * login. The name, reply-user and long-click handlers are empty.
         */
        private CommentReplyLinear.ItemClickListener replyListener = new CommentReplyLinear.ItemClickListener() {
            @Override
            public void onMoreRepliesClick(View v, final CommentItemEntity comment) {
                loginGate.runWithLogin(new Runnable() {
                    @Override
                    public void run() {
                        CommentReplysActivity.start(v.getContext(), comment.getId());
                    }
                });
            }

            @Override
            public void onUserNameClick(View v, final CommentConfig replyToUser) {

            }

            @Override
            public void onReplyUserClick(View v, CommentConfig replyToUser) {

            }

            @Override
            public void onReplyClick(final View v, final CommentConfig replyToUser) {
                loginGate.runWithLogin(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter != null) {
                            CommentReplysActivity.start(v.getContext(), replyToUser.commentId);
                        }
                    }
                });
            }

            @Override
            public void onReplyLongClick(View v, CommentConfig replyToUser) {

            }
        };
    }
}
