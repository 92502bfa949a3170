/*
 * Shows one post with its paged comment list, a like button, a comment entry box and a toolbar
 * with back and share actions. loadData fetches the detail through the presenter using the post id
 * from the arguments, and onDataLoaded binds the counts, the list and the title. Comment pages are
 * requested with the current page number, either from the scroll listener or from reloadComments,
 * and onCommentsLoaded appends them to the comments list that the adapter also holds. The
 * presenter reports results back through the view callbacks here. The fragment is registered on
 * EventBus from onCreate until onDestroy.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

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
import com.calsalor.yiyoushuo.app.event.CommentEvent;
import com.calsalor.yiyoushuo.app.event.stat.ArticlePageStat;
import com.calsalor.yiyoushuo.app.event.stat.CommentStat;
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
import com.calsalor.yiyoushuo.ui.helper.LoginGuard;
import com.calsalor.yiyoushuo.ui.share.ShareListener;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.comment.CommentDialogFragment;
import com.calsalor.yiyoushuo.ui.fragment.info.InfoPresenterImpl;
import com.calsalor.yiyoushuo.ui.fragment.info.adapter.InfoCommentAdapter;
import com.calsalor.yiyoushuo.ui.fragment.info.InfoContract;
import com.calsalor.yiyoushuo.ui.fragment.info.widget.InfoTooBar;
import com.calsalor.yiyoushuo.widget.recyclerview.SmoothScrollLineLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.hanks.library.SmallBang;

public class PostDetailFragment extends LoadingFragment implements OnLoadMoreListener,
        InfoContract.ArticleView, InfoTooBar.ToolbarClickListener {
    /**
     * Read from "arg_post_id" in onCreate and passed to every presenter request: detail, like,
     * comment, comment pages and share.
     */
    private String postId;


    @BindView(R.id.tv_send_msg)
    TextView mTvSendMsg;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    @BindView(R.id.tv_praise_count)
    TextView mTvPraiseCount;
    @BindView(R.id.iv_comment)
    ImageView mIvComment;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.swipe_target)
    RecyclerView mRvSwipeTarget;
    @BindView(R.id.stll_info_comments)
    SwipeToLoadLayout mStllContainer;
    /**
     * Stays null until bindDetail runs, so onItemChanged and onDataSetChanged check it before
     * notifying.
     */
    InfoCommentAdapter adapter;
    /**
     * Null until onDataLoaded. getTitle checks for that, but the like, comment-added and share
     * paths dereference it directly.
     */
    private InfoDetailEntity detail;
    private CommentDialogFragment commentDialog;
    /**
     * The adapter holds this same list instance, so the code changes it in place and then notifies
     * the adapter. It is also handed to the presenter with each CommentEvent.
     */
    private List<CommentEntity> comments = new ArrayList<>();
    private SmallBang smallBang;
    /**
     * The next comment page to request, 1-based with 10 items per page. It only advances after a
     * page arrives: once page 1 loads it becomes 2.
     */
    private int page = 1;
    private InfoTooBar infoToolBar;
    public static final String FROM_WHERE_KEY = "from_where";

    @Override
    public Fragment getFragment() {
        return getSelf();
    }

    /**
     * Returns a new presenter on every call instead of the one cached in the field.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    /**
     * BACKGROUND mode runs this handler off the main thread. Any view update it leads to must be
     * posted, as onItemChanged and onDataSetChanged do.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiveCommentEvent(CommentEvent event) {
        ((InfoContract.Presenter) presenter).handleCommentEvent(event, comments);
    }

    /**
     * Changes the caller's bundle in place by adding the load-on-start flag. A null bundle throws
     * here, and a bundle without "arg_post_id" makes onCreate throw.
     */
    public static PostDetailFragment newInstance(Bundle bundle) {
        PostDetailFragment infoFragment = new PostDetailFragment();
        bundle.putBoolean("arg_load_on_start", true);
        infoFragment.setArguments(bundle);
        return infoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without a post id no request could be made, so creation fails at once.
        if (bundle == null || !bundle.containsKey("arg_post_id")) {
            throw new IllegalArgumentException("must pass a bundle");
        }
        postId = bundle.getString("arg_post_id");
        // Pull-to-refresh is off; this screen only uses load-more.
        setRefreshEnabled(false);

        // Paired with unregister in onDestroy so the bus stops delivering to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void reportPageView(InfoDetailEntity detailEntity) {
        ArticlePageStat stat = new ArticlePageStat();
        stat.setTitle(detailEntity.getTitle());
        stat.setCpName(detailEntity.getCpName());
        stat.report();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View root = inflater.inflate(R.layout.frag_info, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected View createBarView(LayoutInflater inflater, @Nullable ViewGroup container) {
        infoToolBar = new InfoTooBar(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoToolBar.setLayoutParams(params);
        initToolbar();
        return infoToolBar;
    }


    @Override
    protected ApiResponse loadData() throws NetException {
        // Returns null without a request once the fragment is detached. Otherwise a network
        // failure propagates as NetException.
        return isDetached() ? null : ((InfoContract.Presenter) presenter).loadDetail(postId);
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        // Assumes the response carries an InfoDetailEntity. The cast fails for any other data
        // type.
        detail = (InfoDetailEntity) response.getData();
        bindDetail();
        reportPageView(detail);
    }

    private void bindDetail() {
        showCount(mTvCommentCount, detail.getCommentCount());
        showCount(mTvPraiseCount, detail.getLikeCount());
        mIvPraise.setSelected(detail.isLike());

        mStllContainer.setOnLoadMoreListener(this);
        // Load-more starts disabled. Only reloadComments enables it, and onCommentsLoaded disables
        // it again once there are no more pages.
        mStllContainer.setLoadMoreEnabled(false);
        LinearLayoutManager linearLayoutManager = new
                SmoothScrollLineLayoutManager(activity, 0.05f);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSwipeTarget.setLayoutManager(linearLayoutManager);
        // The adapter gets the shared comments list, the post url, this fragment and the
        // presenter.
        adapter = new InfoCommentAdapter(comments, detail.getUrl(), this, (InfoContract.Presenter) presenter);
        mRvSwipeTarget.setAdapter(adapter);

        mRvSwipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Start loading more comments once the list rests at its bottom
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    // Setting the layout into its loading-more state leads to onLoadMore, which
                    // requests the next page.
                    mStllContainer.setLoadingMore(true);
                }
            }
        });

        // The toolbar title is the cp name when it is not empty, otherwise a fixed fallback title.
        if (StringUtil.isNotEmpty(detail.getCpName())) {
            setTitle(detail.getCpName());
        } else {
            setTitle("正文");
        }

    }

    private void showCount(TextView textView, int count) {
        // Caps the shown number at three digits: 999 shows "999", 1000 shows "999+".
        textView.setText(count > 999 ? "999+" : String.valueOf(count));
    }

    /**
     * The toolbar becomes the support action bar with the home-up arrow and the built-in title
     * hidden, since InfoTooBar shows its own title. This requires the host activity to be an
     * AppCompatActivity.
     */
    public void initToolbar() {
        infoToolBar.setToolbarClickListener(this);
        ((AppCompatActivity) activity).setSupportActionBar(infoToolBar.getToolbar());
        ActionBar action = ((AppCompatActivity) activity).getSupportActionBar();
        if (action != null) {
            action.setDisplayHomeAsUpEnabled(false);
            action.setDisplayShowTitleEnabled(false);
        }
    }

    public InfoContract.Presenter createPresenter() {
        return new InfoPresenterImpl(new InfoService(), new RemoteDataSource(), this);
    }

    @Override
    public boolean isViewDetached() {
        return isDetached();
    }

    @OnClick(R.id.iv_comment)
    public void onClickComment(View view) {
        // Scrolls to one past the last comment when there are two header rows: with 5 comments it
        // targets position 7.
        mRvSwipeTarget.smoothScrollToPosition(comments.size() + 2);
    }

    @OnClick(R.id.iv_praise)
    public void onClickPraise(View view) {
        // The toggle runs only once a user is logged in.
        LoginGuard.with(this).runAfterLogin(new Runnable() {
            @Override
            public void run() {
                // The burst effect is attached to the window once and then reused.
                if (smallBang == null) {
                    smallBang = SmallBang.attach2Window(activity);
                }
                // The like is toggled locally first, and then the request is sent. Liked with a
                // count of 10 becomes unliked with 9. Unliked with 10 becomes liked with 11 and
                // plays the burst.
                boolean isPraise = detail.isLike();
                detail.setLike(!isPraise);
                mIvPraise.setSelected(isPraise ? false : true);

                if (!isPraise) {
                    smallBang.bang(mIvPraise);
                    detail.setLikeCount(detail.getLikeCount() + 1);
                } else {
                    detail.setLikeCount(detail.getLikeCount() - 1);
                }
                showCount(mTvPraiseCount, detail.getLikeCount());
                ((InfoContract.Presenter) presenter).toggleLike(postId);
            }
        });
    }

    @OnClick(R.id.tv_content)
    public void onClickContent(View view) {
        LoginGuard.with(this).runAfterLogin(new Runnable() {
            @Override
            public void run() {
                // One dialog is created and reused. Its submit sends the text through the
                // presenter, and the result returns via onCommentAdded or showError.
                if (commentDialog == null) {
                    commentDialog = new CommentDialogFragment();
                    commentDialog.setListener(new CommentDialogFragment.CommentSubmitListener() {
                        @Override
                        public void onSubmit(String content) {
                            ((InfoContract.Presenter) presenter).sendComment(postId, content);
                        }
                    });
                }
                commentDialog.show(getChildFragmentManager(), "CommentDialog");
            }
        });
    }

    @Override
    public void onLoadMore() {
        ((InfoContract.Presenter) presenter).loadComments(postId, page, 10);
    }

    public PostDetailFragment getSelf() {
        return this;
    }

    @Override
    public void showError(String toastMsg) {
        // Serves every failure: it closes the comment dialog and its spinner if one exists, shows
        // the message and stops the load-more spinner.
        if (commentDialog != null) {
            commentDialog.dismissLoading();
            commentDialog.dismiss();
        }
        ToastUtils.show(activity, toastMsg);
        mStllContainer.setLoadingMore(false);
    }

    @Override
    public void onCommentsLoaded(InfoComments infoComments) {
        // Stops the spinner, appends the page to the shared list and redraws. It disables further
        // loading when the server reports no more, then moves page to the next number.
        mStllContainer.setLoadingMore(false);
        comments.addAll(infoComments.getList());
        adapter.notifyDataSetChanged();
        if (!infoComments.isHasMore()) {
            mStllContainer.setLoadMoreEnabled(false);
        }
        page++;
    }

    @Override
    public void onCommentAdded(CommentEntity commentEntity) {
        if (commentDialog != null) {
            commentDialog.dismissLoading();
            commentDialog.clearInput();
            commentDialog.dismiss();
        }
        // The new comment goes first, below the adapter's two header rows (none without a url);
        // the item shifted into position 3 is also redrawn, which relies on the adapter's row
        // layout.
        comments.add(0, commentEntity);
        adapter.notifyItemInserted(detail.getUrl() == null ? 0 : 2);
        adapter.notifyItemChanged(3);

        // The local count is bumped to match the inserted row. Its display is capped like the
        // other counts.
        detail.setCommentCount(detail.getCommentCount() + 1);
        showCount(mTvCommentCount, detail.getCommentCount());

        reportComment();
    }

    private void reportComment() {
        CommentStat stat = new CommentStat();
        stat.setCpName(detail.getCpName());
        stat.setTitle(detail.getTitle());
        stat.report();
    }

    @Override
    public void onShare(ShareEntity shareEntity) {
        // The statistics record the post url, while the shared link, title, text and icon come
        // from the share entity returned by the presenter.
        ShareStat shareStat = new ShareStat();
        shareStat.setUrl(detail.getUrl());
        ShareHelper.with(activity)
                .share(shareEntity.getUrl(), shareEntity.getTitle(), shareEntity.getContent(),
                        shareEntity.getIcon(), new ShareListener(activity, shareStat));
    }

    @Override
    public void setTitle(String title) {
        infoToolBar.setTitle(title);
    }

    @Override
    public String getTitle() {
        // Gives an empty title until the detail has loaded.
        return detail != null ? detail.getTitle() : "";
    }

    @Override
    public void reloadComments(boolean isRefresh) {
        // Turns load-more back on and requests the current page. This does nothing if no presenter
        // exists yet.
        if (presenter != null) {
            mStllContainer.setLoadMoreEnabled(true);
            ((InfoContract.Presenter) presenter).loadComments(postId, page, 10);
        }
    }

    @Override
    public void onItemChanged(int commentCount) {
        // Posted to the UI thread because the presenter may call this from a background thread,
        // such as the EventBus handler.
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
    public void onTitleClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        // The toolbar's left button acts as back.
        activity.onBackPressed();
    }


    /**
     * Asks the presenter for share data; the result arrives in onShare.
     */
    @Override
    public void onRightClick(View view) {
        ((InfoContract.Presenter) presenter).requestShare(postId);
    }

    @Override
    public void onDataSetChanged() {
        // Posted to the UI thread for the same reason as onItemChanged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
