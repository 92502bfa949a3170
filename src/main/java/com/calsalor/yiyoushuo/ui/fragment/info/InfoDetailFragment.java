/*
 * Shows one article or post, identified by the arg_ugc_id argument, with its comment list, like
 * and comment counters and a toolbar. loadData fetches the detail through the presenter, and
 * onDataLoaded stores it and wires the RecyclerView, adapter and load-more listener. Click
 * handlers and presenter callbacks that dereference detail or adapter therefore depend on that
 * having happened. The presenter reports back through the InfoContract.ArticleView callbacks such
 * as onCommentsLoaded, onCommentAdded and showError. Comment events arrive over EventBus and are
 * handed to the presenter together with the comments list the adapter displays.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.activity.ContentProviderActivity;
import com.calsalor.yiyoushuo.app.event.CommentEvent;
import com.calsalor.yiyoushuo.app.event.stat.ArticlePageStat;
import com.calsalor.yiyoushuo.app.event.stat.CommentStat;
import com.calsalor.yiyoushuo.app.event.stat.ImageTextCommentEvent;
import com.calsalor.yiyoushuo.app.event.stat.ReadStatistics;
import com.calsalor.yiyoushuo.app.event.stat.ShareStat;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.entity.comment.InfoComments;
import com.calsalor.yiyoushuo.data.entity.info.InfoDetailEntity;
import com.calsalor.yiyoushuo.data.remote.api.InfoService;
import com.calsalor.yiyoushuo.data.remote.api.RemoteDataSource;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.share.ShareListener;
import com.calsalor.yiyoushuo.ui.helper.LoginGuard;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.comment.CommentDialogFragment;
import com.calsalor.yiyoushuo.ui.fragment.info.adapter.InfoCommentAdapter;
import com.calsalor.yiyoushuo.ui.fragment.info.widget.InfoTooBar;
import com.calsalor.yiyoushuo.widget.recyclerview.SmoothScrollLineLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.hanks.library.SmallBang;

public class InfoDetailFragment extends LoadingFragment implements OnLoadMoreListener, InfoContract.ArticleView, InfoTooBar.ToolbarClickListener {

    @BindView(R.id.iv_comment)
    ImageView mIvComment;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    @BindView(R.id.swipe_target)
    RecyclerView mRvSwipeTarget;
    @BindView(R.id.stll_info_comments)
    SwipeToLoadLayout mStllContainer;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.tv_praise_count)
    TextView mTvPraiseCount;
    @BindView(R.id.tv_send_msg)
    TextView mTvSendMsg;
    InfoCommentAdapter adapter;
    private String ugcId;
    private InfoDetailEntity detail;
    private InfoTooBar toolBar;
    private SmallBang smallBang;
    private CommentDialogFragment commentDialog;
    /**
     * Shared with the adapter by reference, so changes here show after a notify call; it is also
     * passed to the presenter on each CommentEvent.
     */
    private List<CommentEntity> comments = new ArrayList<>();
    /**
     * Next comment page to request; starts at 1 and advances only after a successful load.
     */
    private int page = 1;
    /**
     * Start time is set in onCreate and end time in reportImageText, so the reported span runs
     * from creation to destruction.
     */
    private ReadStatistics tracker = new ReadStatistics();

    @Override
    public Fragment getFragment() {
        return getSelf();
    }

    @Override
    public BasePresenter getPresenter() {
        // Builds a new presenter on every call rather than returning the presenter field.
        return createPresenter();
    }

    /**
     * BACKGROUND mode means this can run off the main thread, which is why onItemChanged and
     * onDataSetChanged post their adapter updates through runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiveCommentEvent(CommentEvent event) {
        ((InfoContract.Presenter) presenter).handleCommentEvent(event, comments);
    }

    public static InfoDetailFragment newInstance(Bundle bundle) {
        InfoDetailFragment fragment = new InfoDetailFragment();
        // Writes the flag into the caller's bundle, which must be non-null.
        bundle.putBoolean("arg_load_on_start", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Fails fast at creation, before any loading, when the id argument is absent.
        if (bundle == null || !bundle.containsKey("arg_ugc_id")) {
            throw new IllegalArgumentException("must pass a bundle");
        }
        ugcId = bundle.getString("arg_ugc_id");
        tracker.setPagePath(bundle.getInt("arg_page_path"));
        tracker.setStartTime(System.currentTimeMillis());
        setRefreshEnabled(false);
        // Registration is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A statistic is sent only if the detail was loaded: a post reports an ArticlePageStat,
        // anything else reports the reading statistic.
        if (detail != null) {
            if (detail.isPost()) {
                reportPost(detail);
            } else {
                reportImageText(detail);
            }
        }
    }

    private void reportPost(InfoDetailEntity detail) {
        if (detail != null) {
            ArticlePageStat stat = new ArticlePageStat();
            stat.setTitle(detail.getTitle());
            stat.setCpName(detail.getCpName());
            stat.report();
        }
    }

    private void reportImageText(InfoDetailEntity detail) {
        if (detail != null) {
            tracker.setEndTime(System.currentTimeMillis());
            tracker.setContentType("图文");
            tracker.setTitle(detail.getTitle());
            InfoDetailEntity.UgcFromData fromInfo = detail.getFromInfo();
            if (fromInfo != null) {
                tracker.setSource(fromInfo.getName());
            }
            tracker.setTags(detail.getTags());
            tracker.report();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected View createBarView(LayoutInflater inflater, @Nullable ViewGroup container) {
        toolBar = new InfoTooBar(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toolBar.setLayoutParams(params);
        // setupToolbar casts activity to AppCompatActivity, so this fragment can only be hosted by
        // one.
        setupToolbar();
        return toolBar;
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        // Returns null without loading when the fragment is detached.
        if (isDetached()) return null;
        return ((InfoContract.Presenter) presenter).loadDetail(ugcId);
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        detail = (InfoDetailEntity) response.getData();
        bindData();
    }

    private void bindData() {
        setCountText(mTvCommentCount, detail.getCommentCount());
        setCountText(mTvPraiseCount, detail.getLikeCount());
        mIvPraise.setSelected(detail.isLike());
        mStllContainer.setOnLoadMoreListener(this);
        // Load-more starts disabled and is turned on by reloadComments.
        mStllContainer.setLoadMoreEnabled(false);
        LinearLayoutManager layoutManager = new SmoothScrollLineLayoutManager(activity, .05f);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSwipeTarget.setLayoutManager(layoutManager);
        adapter = new InfoCommentAdapter(comments, detail.getUrl(), this, (InfoContract.Presenter) presenter);
        mRvSwipeTarget.setAdapter(adapter);
        // When scrolling stops and the list cannot scroll further down, the container's load-more
        // state is switched on.
        mRvSwipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    mStllContainer.setLoadingMore(true);
                }
            }
        });
        // Falls back to a fixed title when there is no provider name.
        if (StringUtil.isNotEmpty(detail.getCpName())) {
            setTitle(detail.getCpName());
        } else {
            setTitle("正文");
        }
    }

    private void setCountText(TextView text, int count) {
        // Example: 1000 shows as 999+, while 999 and any smaller value, including negatives, are
        // shown as is.
        text.setText(count > 999 ? "999+" : String.valueOf(count));
    }

    /**
     * 初始化Toolbar
     */
    public void setupToolbar() {
        toolBar.setToolbarClickListener(this);
        ((AppCompatActivity) activity).setSupportActionBar(toolBar.getToolbar());
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public InfoContract.Presenter createPresenter() {
        return new InfoPresenterImpl(new InfoService(), new RemoteDataSource(), this);
    }

    @Override
    public boolean isViewDetached() {
        return isDetached();
    }

    @OnClick(2131689793)
    public void onClickComment(View view) {
        // The +2 offset matches onCommentAdded, where comment index 0 is adapter position 2; for
        // example, 5 comments give position 7.
        mRvSwipeTarget.smoothScrollToPosition(comments.size() + 2);
    }

    @OnClick(R.id.iv_praise)
    public void onClickPraise(View view) {
        // The body runs only once login is satisfied.
        LoginGuard.with(this).runAfterLogin(new Runnable() {
            @Override
            public void run() {
                if (smallBang == null) {
                    // Attached lazily once and reused for later taps.
                    smallBang = SmallBang.attach2Window(activity);
                }
                // Updates the like state and count locally before the server call. Example: 10
                // likes and not liked becomes liked with 11 and plays the animation; liked with 10
                // becomes 9.
                boolean isLike = detail.isLike();
                detail.setLike(!isLike);
                mIvPraise.setSelected(!isLike);
                if (!isLike) {
                    smallBang.bang(mIvPraise);
                    detail.setLikeCount(detail.getLikeCount() + 1);
                } else {
                    detail.setLikeCount(detail.getLikeCount() - 1);
                }
                setCountText(mTvPraiseCount, detail.getLikeCount());
                ((InfoContract.Presenter) presenter).toggleLike(ugcId);
            }
        });
    }

    @OnClick(R.id.tv_send_msg)
    public void onClickContent(View view) {
        LoginGuard.with(this).runAfterLogin(new Runnable() {
            @Override
            public void run() {
                // One dialog and listener are created and reused; it is dismissed by
                // onCommentAdded on success or by showError.
                if (commentDialog == null) {
                    commentDialog = new CommentDialogFragment();
                    commentDialog.setListener(new CommentDialogFragment.CommentSubmitListener() {
                        @Override
                        public void onSubmit(String text) {
                            ((InfoContract.Presenter) presenter).sendComment(ugcId, text);
                        }
                    });
                }
                commentDialog.show(getChildFragmentManager(), "CommentDialog");
            }
        });
    }

    /**
     * Requests pages of 10, starting at the current page.
     */
    @Override
    public void onLoadMore() {
        ((InfoContract.Presenter) presenter).loadComments(ugcId, page, 10);
    }

    public InfoDetailFragment getSelf() {
        return this;
    }

    @Override
    public void showError(String msg) {
        if (commentDialog != null) {
            commentDialog.dismissLoading();
            commentDialog.dismiss();
        }
        ToastUtils.show(activity, msg);
        // Clears the load-more spinner; page is not advanced, so the next attempt asks for the
        // same page again.
        mStllContainer.setLoadingMore(false);
    }

    @Override
    public void onCommentsLoaded(InfoComments comments) {
        mStllContainer.setLoadingMore(false);
        this.comments.addAll(comments.getList());
        adapter.notifyDataSetChanged();
        // When the server reports no more comments, load-more is turned off until reloadComments
        // turns it back on.
        if (!comments.isHasMore()) {
            mStllContainer.setLoadMoreEnabled(false);
        }
        page++;
    }

    @Override
    public void onCommentAdded(CommentEntity comment) {
        if (commentDialog != null) {
            commentDialog.dismissLoading();
            commentDialog.clearInput();
            commentDialog.dismiss();
        }
        // Inserted at the head of the list, which appears at adapter position 2; position 1 is
        // also refreshed.
        this.comments.add(0, comment);
        adapter.notifyItemInserted(2);
        adapter.notifyItemChanged(1);
        // Bumps the local count by one without reloading the detail.
        detail.setCommentCount(detail.getCommentCount() + 1);
        setCountText(mTvCommentCount, detail.getCommentCount());
        reportComment(detail);
    }

    private void reportComment(InfoDetailEntity detail) {
        if (detail != null) {
            // Posts report a CommentStat, and other content reports an ImageTextCommentEvent with
            // type 0.
            if (detail.isPost()) {
                CommentStat stat = new CommentStat();
                stat.setCpName(detail.getCpName());
                stat.setTitle(detail.getTitle());
                stat.report();
            } else {
                ImageTextCommentEvent event = new ImageTextCommentEvent();
                event.setTags(detail.getTags());
                event.setTitle(detail.getTitle());
                event.setType(0);
                event.report();
            }
        }
    }

    @Override
    public void onShare(ShareEntity entity) {
        ShareStat stat = new ShareStat();
        // The statistic takes its URL from the loaded detail, while the shared link, title, text
        // and icon come from the entity, so detail must be loaded first.
        stat.setUrl(detail.getUrl());
        ShareHelper.with(activity).share(entity.getUrl(), entity.getTitle(), entity.getContent(),
                entity.getIcon(), new ShareListener(activity, stat));
    }

    @Override
    public void setTitle(String title) {
        toolBar.setTitle(title);
    }

    @Override
    public String getTitle() {
        // Empty until the detail has loaded.
        return detail != null ? detail.getTitle() : "";
    }

    @Override
    public void reloadComments(boolean isDeleted) {
        if (presenter != null) {
            // Re-enables load-more and requests the current page again.
            mStllContainer.setLoadMoreEnabled(true);
            ((InfoContract.Presenter) presenter).loadComments(ugcId, page, 10);
        }
    }

    @Override
    public void onItemChanged(final int adapterPosition) {
        // Posts to the UI thread so it can be called from a non-main thread, and refreshes the
        // whole list rather than only adapterPosition.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDataSetChanged() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        activity.onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {
        // Opens the provider page only for non-post content that has a provider name.
        if (detail != null && !detail.isPost() && StringUtil.isNotEmpty(detail.getCpName())) {
            ContentProviderActivity.launch(activity, detail.getCpId(), detail.getCpName());
        }
    }

    @Override
    public void onRightClick(View view) {
        ((InfoContract.Presenter) presenter).requestShare(ugcId);
    }
}
