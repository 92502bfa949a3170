/*
 * Shows a game's comments together with the user's own rating control and a reply box. Loading
 * goes through the base class: loadRemoteData fetches page 1 of 10 through the presenter,
 * onDataLoaded fills the comments list and creates the adapter once, and later pages come from
 * onLoadMore and arrive in onCommentsLoaded. The adapter, the presenter and the event handlers all
 * work on one comments list, so it is changed in place and never replaced. EventBus stays
 * registered from onCreate until onDestroy: type 1 comment events update existing items, and type
 * 2 events mark the game as rated and trigger a refresh.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.util.NumberUtils;
import com.calsalor.yiyoushuo.activity.PublishActivity;
import com.calsalor.yiyoushuo.app.event.CommentEvent;
import com.calsalor.yiyoushuo.app.context.UserSession;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtil;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.entity.comment.GameComments;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.remote.source.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.source.RemoteDataSource;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.helper.LoginGate;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.comment.model.CommentReplyTarget;
import com.calsalor.yiyoushuo.ui.fragment.game.adapter.GameCommentAdapter;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralLineLayoutManager;

import io.techery.properratingbar.ProperRatingBar;
import io.techery.properratingbar.RatingListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the send button's click listener and the load-more listener all
 * at once.
 */
public class GameCommentFragment extends GameDetailLoadingFragment implements View.OnClickListener, OnLoadMoreListener, GameCommentContract.GameCommentView {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView commentRecyclerView;
    private LinearLayout replyLayout;
    private TextView replyHint;
    private EditText commentInput;
    private TextView sendButton;

    private TextView gradeText;
    private TextView gradeDescText;

    private ImageView avatarView;
    private ProperRatingBar ratingBar;
    private GameInfoEntity gameInfo;
    /**
     * This single list instance is handed to the adapter and to the presenter. Replacing it would
     * leave both holding a stale list, which is why it is only cleared and refilled.
     */
    private List<CommentEntity> comments = new ArrayList<>();
    /**
     * Holds the next page to request. For example, a full load resets it to 1, fetches page 1 and
     * moves it to 2; a load-more then requests page 2 and moves it to 3.
     */
    private int currentPage = 1;
    private GameCommentAdapter commentAdapter;
    /**
     * Set by showReplyBox. sendComment does nothing while it is null.
     */
    private CommentReplyTarget replyTarget;
    private NestedScrollView nestedScrollView;

    @Override
    public Fragment showEmptyOnRefresh() {
        return asFragment();
    }

    @Override
    public BasePresenter getPresenterHost() {
        // Each call builds a fresh presenter with new remote sources rather than returning a
        // cached one.
        return showEmptyFallback();
    }

    /**
     * Runs on the main thread with high priority, so the presenter edits the shared comments
     * list on the same thread as the adapter; UI updates come back through refreshCommentItem/canLoad, which
     * post to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveCommentEvent(CommentEvent commentEvent) {
        // Both subscribers receive every CommentEvent, and each one filters by type: this one
        // handles only type 1 and passes the shared list so the presenter can edit it.
        if (commentEvent.getType() == 1) {
            ((GameCommentContract.GameCommentPresenter) presenter).updateComment(commentEvent, comments);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAddCommentEvent(CommentEvent event) {
        if (event.getType() == 2) {
            gameInfo.setMyScore(event.getComment().getScore());
            gradeDescText.setText("您已评分");
            // The int cast drops any fraction, so a stored score of 3.7 shows as 3 stars.
            ratingBar.setRating((int) gameInfo.getMyScore());
            // Disabling clicks matches the already-rated branch in setupViews, so the game cannot
            // be rated a second time.
            ratingBar.setClickable(false);
            // Reloads from page 1 so the list can include the newly added comment.
            autoRefresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Pull-to-refresh is switched off before the view is built, so here a full reload happens
        // only through autoRefresh.
        setUsePullToRefresh(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without the game info there is no id to load comments for, so the fragment fails
        // immediately.
        if (bundle == null || !bundle.containsKey("arg_game_info")) {
            throw new IllegalArgumentException("must pass bundle argument");
        }
        gameInfo = (GameInfoEntity) bundle.getSerializable("arg_game_info");
        // This registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    public GameCommentContract.GameCommentPresenter showEmptyFallback() {
        return new GameCommentPresenterImpl(new CommentRemoteSource(), new RemoteDataSource(), this);
    }

    @Override
    protected View createBodyView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_game_comments, container, false);
        bindViews(view);
        setupViews();
        return view;
    }

    @Override
    protected ApiResponse loadRemoteData() throws NetException {
        // Every full load starts again from the first page.
        currentPage = 1;
        // If the fragment is already detached, it skips the request and returns null.
        return isDetached() ? null : ((GameCommentContract.GameCommentPresenter) presenter).fetchComments(gameInfo.getId(), currentPage, 10);
    }

    @Override
    protected void onDataLoaded(ApiResponse apiResponse) {
        GameComments gameComments = (GameComments) apiResponse.getData();
        List<CommentEntity> list = gameComments.getList();
        // An empty first page only turns off load-more. Any previously shown items and currentPage
        // stay as they were.
        if (list.isEmpty()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(gameComments.isHasMore());
            // The first successful load creates the adapter over the shared list. Later loads
            // clear and refill that same list so the adapter keeps seeing the same instance.
            if (commentAdapter == null) {
                comments.addAll(list);
                commentAdapter = new GameCommentAdapter(comments, this, (GameCommentContract.GameCommentPresenter) presenter, gameInfo);
                commentRecyclerView.setAdapter(commentAdapter);
            } else {
                comments.clear();
                comments.addAll(list);
            }
            // After a non-empty first page this is 2, which is the page onLoadMore will ask for
            // next.
            currentPage++;
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void bindViews(View view) {
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.stll_game_comments);
        commentRecyclerView = (RecyclerView) view.findViewById(R.id.rv_game_comment);
        replyLayout = (LinearLayout) view.findViewById(R.id.ll_comment_reply);
        replyHint = (TextView) view.findViewById(R.id.tv_to_reply);
        commentInput = (EditText) view.findViewById(R.id.et_content);
        sendButton = (TextView) view.findViewById(R.id.tv_send_msg);
        // The list scrolls as part of the enclosing NestedScrollView instead of taking part in
        // nested scrolling itself.
        commentRecyclerView.setNestedScrollingEnabled(false);
        gradeText = (TextView) view.findViewById(R.id.tv_grade);
        ratingBar = (ProperRatingBar) view.findViewById(R.id.prb_grade);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        gradeDescText = (TextView) view.findViewById(R.id.tv_grade_desc);


    }

    private void setupViews() {
        sendButton.setOnClickListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        final LinearLayoutManager layoutManager = new GeneralLineLayoutManager(activity, commentRecyclerView);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        commentRecyclerView.setLayoutManager(layoutManager);
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // scrolling stopped at the bottom: start loading the next page
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A value of false for direction 1 means no more content lies below the list.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });

        // Shows the game's overall score rounded to one decimal place.
        gradeText.setText(NumberUtils.formatDecimal(gameInfo.getScore(), 1));
        // The avatar appears only for a logged-in user. Otherwise the view keeps its visibility
        // from the layout.
        if (UserSession.getInstance().isLoggedIn()) {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader2.with(this).load(UserSession.getInstance().getAvatarUrl(), avatarView, false);
        }
        // A game the user has already rated shows the stored score read-only. Otherwise the bar
        // starts at 0 and becomes a picker.
        if (gameInfo.isScore()) {
            gradeDescText.setText("您已评分");
            ratingBar.setRating((int) gameInfo.getMyScore());
            ratingBar.setClickable(false);
        } else {
            ratingBar.setRating(0);
            ratingBar.setClickable(true);
            ratingBar.setListener(new RatingListener() {
                @Override
                public void onRatePicked(ProperRatingBar properRatingBar) {
                    // Picking a rating needs a login, and the block runs only when the user is
                    // logged in.
                    LoginGate.with(GameCommentFragment.this).runIfLoggedIn(new Runnable() {
                        @Override
                        public void run() {
                            // The picked rating is stored on gameInfo before the publish screen
                            // opens, so that screen receives it along with the game.
                            gameInfo.mSelfScore = ratingBar.getRating();
                            PublishActivity.start(activity, gameInfo, 1);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        ((GameCommentContract.GameCommentPresenter) presenter).loadMoreComments(gameInfo.getId(), currentPage);
    }

    @Override
    public void onLoadError(String errMsg) {
        // currentPage is left unchanged on failure, so the next load-more asks for the same page
        // again.
        swipeToLoadLayout.setLoadingMore(false);
        ToastUtils.show(activity, errMsg);
    }

    @Override
    public void onCommentsLoaded(GameComments data) {
        swipeToLoadLayout.setLoadingMore(false);
        // Once the server reports no more pages, load-more stays off until a full reload
        // re-enables it from hasMore.
        if (!data.isHasMore()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }
        currentPage++;
        // New items are appended to the shared list and then shown with a full data-set refresh.
        comments.addAll(data.getList());
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showReplyBox(int visibility, CommentReplyTarget replyTarget) {
        // The target is stored even when the box is being hidden.
        this.replyTarget = replyTarget;
        replyLayout.setVisibility(visibility);
        // VISIBLE focuses the input and opens the keyboard, and GONE closes the keyboard.
        // INVISIBLE changes only the visibility.
        if (visibility == View.VISIBLE) {
            commentInput.requestFocus();
            KeyboardUtil.showKeyboard(activity, commentInput);
        } else if (View.GONE == visibility) {
            KeyboardUtil.hideKeyboard(activity, commentInput);
        }
    }

    @Override
    public void refreshCommentItem(final int adapterPpsition) {
        // The work is posted to the UI thread so the presenter can call this from another thread.
        // The adapter is created here if no load has created one yet, because the notify call
        // needs one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commentAdapter == null) {
                    commentAdapter = new GameCommentAdapter(comments, GameCommentFragment.this, (GameCommentContract.GameCommentPresenter) presenter, gameInfo);
                    commentRecyclerView.setAdapter(commentAdapter);
                }
                commentAdapter.notifyItemChanged(adapterPpsition);
            }
        });

    }

    @Override
    public void canLoad() {
        // Same thread handling and lazy adapter creation as refreshCommentItem, but this refreshes
        // the whole list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commentAdapter == null) {
                    commentAdapter = new GameCommentAdapter(comments, GameCommentFragment.this, (GameCommentContract.GameCommentPresenter) presenter, gameInfo);
                    commentRecyclerView.setAdapter(commentAdapter);
                }
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    public GameCommentFragment asFragment() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the send button is handled. Clicks from any other view are ignored.
        if (i == R.id.tv_send_msg) {
            sendComment(v);

        }
    }

    private void sendComment(View v) {
        // Without a reply target, tapping send does nothing at all, not even the empty-content
        // toast.
        if (replyTarget != null) {
            String content = commentInput.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces counts as empty.
            if (NumberFormatUtils.isEmpty(content)) {
                ToastUtils.show(activity, "评论不能为空");
            } else {
                ((GameCommentContract.GameCommentPresenter) presenter).sendReply(gameInfo.getId(), replyTarget.commentId, replyTarget.replyToId, content);
            }
        }
    }
}
