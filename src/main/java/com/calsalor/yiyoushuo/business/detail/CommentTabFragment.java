/*
 * Runs the comment tab of a game detail page. It loads the user's own score and the first comment
 * page together, builds a row list in DetailAdapter, and appends further pages when a downward
 * scroll nears the end. The loading flag, pageIndex and totalPages are shared by the first-page
 * load, the next-page load, the scroll listener and the sort header, and together they decide
 * whether another page is requested. Loading starts only once the tab is visible and the game info
 * is known, and event bus messages either remove a deleted comment's rows or reload the whole
 * list.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.event.PairArgs;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.comment.RichCommentDetailActivity;
import com.calsalor.yiyoushuo.business.comment.WriteGameCommentActivity;
import com.calsalor.yiyoushuo.business.detail.viewholder.CommentVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.CommonHeaderVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.SortHeaderVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.UserScoreHeaderVH;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.CommentList;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.meta.MyGameScore;
import com.calsalor.yiyoushuo.data.api.meta.SortType;
import com.calsalor.yiyoushuo.data.api.service.CommentService;
import com.calsalor.yiyoushuo.data.api.service.GameScoreService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.common.viewholder.LoadMoreFooterVH;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.VerticalRecyclerView;
import com.calsalor.yiyoushuo.widget.easyloading.EasyLoadingView;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 游戏详情 - 评论 Tab
 */
public class CommentTabFragment extends Fragment implements DetailCallback, MessageHandler {

    /**
     * Wraps the list and switches between the loading, main and reload views.
     */
    private EasyLoadingView loadingView;
    VerticalRecyclerView recyclerView;
    private DetailAdapter adapter;

    private GameBaseResult gameBase;
    private GameDetailResult gameDetail;

    /**
     * Sort value sent with every page request; full reloads set it from SortType.DEFAULT, and the
     * sort header can change it.
     */
    private int sortValue;
    /**
     * Last page loaded, kept within 0..totalPages. It is 0 only before any page has loaded or
     * right after a sort change.
     */
    private int pageIndex;
    private int totalPages;

    /**
     * True while a page request is in flight; the scroll listener starts no new page while it is
     * set.
     */
    private boolean loading = false;

    private SortType[] sortTypes;
    private String[] sortLabels;

    /**
     * Comment total from the latest response, lowered by one for each deleted-comment event.
     */
    private long totalCount = 0;

    /**
     * The user's own score from the first-page load; -1 until that load succeeds.
     */
    private float myScore = -1f;

    /**
     * dataRequested is set once a load has been scheduled; pendingRefresh marks game info that
     * arrived while the tab was hidden.
     */
    private boolean dataRequested = false;
    private boolean pendingRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingView = new EasyLoadingView(getActivity());
        loadingView.setRefreshEnabled(false);
        // The reload button repeats the whole first-page load.
        loadingView.setReloadClickListener(CommentTabFragment.this::retryLoad);

        adapter = new DetailAdapter(getActivity());
        recyclerView = new VerticalRecyclerView(getActivity());
        recyclerView.setAdapter(adapter);
        loadingView.setMainView(recyclerView);
        loadingView.setBackgroundColor(Color.WHITE);
        return loadingView;
    }

    private void retryLoad() {
        loadFirstPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold both serialized game objects, because every request uses
        // gameBase's id.
        Bundle args = getArguments();
        gameBase = (GameBaseResult) args.getSerializable("arg_game_base_info");
        gameDetail = (GameDetailResult) args.getSerializable("arg_game_detail_info");
        // Parallel arrays: sortLabels[i] is the label for sortTypes[i], and both are handed
        // together to the sort header.
        sortLabels = new String[]{
                getString(R.string.label_sort_by_integrate),
                getString(R.string.label_sort_by_hot_comment),
                getString(R.string.label_sort_by_time)};
        sortTypes = new SortType[]{
                SortType.DEFAULT,
                SortType.HOTTEST,
                SortType.NEWEST};
        // Both codes are handled in handleMessage and released in onDestroy.
        EventBus.getInstance().register(EventCodes.COMMENT_UPDATE, this);
        EventBus.getInstance().register(EventCodes.GAME_COMMENT_UPDATE, this);
    }



    private CommonHeaderVH.HeaderTitleProvider headerCallback;
    private LoadMoreFooterVH.DetailLoadMoreCallback loadMoreCallback;
    private SortHeaderVH.HeaderData sortCallback;
    private CommentVH.CommentActionListener commentCallback;
    private UserScoreHeaderVH.ScoreCallback scoreCallback;

    /**
     * Sign of the last vertical scroll: 1 for down, -1 for up, and 0 before any scroll.
     */
    private int scrollDirection = 0;

    private void addLoadMoreListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (scrollDirection == 1) { // 向下滚动
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int count = layoutManager.getItemCount();
                    // Fires when the visible range reaches the last or second-to-last row; for
                    // example, first visible 10, 5 children and 16 items gives 15 >= 15.
                    if (firstVisiblePosition + layoutManager.getChildCount() >= count - 1) {
                        if (!loading && !hasNoMorePages()) {
                            loadNextPage();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    // Keeps only the sign, so dy -37 gives -1. A callback with zero distance keeps
                    // the previous direction.
                    scrollDirection = dy / Math.abs(dy);
                }
            }
        });
    }

    private void loadFirstPage() {
        // adapter.clear() drops all rows before the results arrive.
        loading = true;
        loadingView.showLoading();
        adapter.clear();
        // Both requests must succeed. zip emits one pair, and an error in either request shows the
        // reload view.
        Observable.zip(
                GameScoreService.getInstance().getMyGameScore(gameBase.getId()),
                CommentService.getInstance().getCommentList(gameBase.getId(), 1, sortValue),
                CommentTabFragment::zipScoreAndComments
        ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                CommentTabFragment.this::onFirstPageLoaded,
                CommentTabFragment.this::onFirstPageError
        );
    }

    private static Object[] zipScoreAndComments(MyGameScore myGameScore, CommentList commentList) throws Exception {
        return new Object[]{myGameScore, commentList};
    }

    private void onFirstPageLoaded(Object[] result) throws Exception {
        MyGameScore myGameScore = (MyGameScore) result[0];
        CommentList commentList = (CommentList) result[1];
        myScore = myGameScore.getMyScore();
        totalCount = commentList.getTotalCount();
        totalPages = commentList.getTotalPage();

        pageIndex = 1;
        // With zero pages this leaves pageIndex at 0, so hasNoMorePages is true from the start.
        if (pageIndex > totalPages) {
            pageIndex = totalPages;
        }
        adapter.addUserScoreHeader(getScoreHeaderCallback());
        // With no comments, the list holds only the score header and a titled empty state: no sort
        // header, no footer and no scroll listener.
        if (totalCount == 0) {
            adapter.addPlaceholder();
            adapter.addCommonHeader(getHeaderCallback());
            adapter.addEmptyComment();
        } else {
            CommentData[] myList = commentList.getMyComments();
            // The user's own comments get their own titled section above the sort header.
            if (CollectionUtils.isNotEmpty(myList)) {
                adapter.addPlaceholder();
                adapter.addCommonHeader(new CommonHeaderVH.HeaderTitleProvider() {
                    @Override
                    public String getTitle() {
                        return "我的评价";
                    }
                });
                for (CommentData data : myList) {
                    adapter.addRecommendedUser(data, getCommentCallback());
                }
            }
            adapter.addPlaceholder();
            adapter.addSortHeader(sortTypes, sortLabels, getSortHeaderCallback());
            CommentData[] list = commentList.getList();
            if (CollectionUtils.isNotEmpty(list)) {
                for (CommentData data : list) {
                    adapter.addComment(data, getCommentCallback());
                }
            }
            // The footer asks isLastPage to decide what it shows.
            adapter.addLoadMoreFooter(getLoadMoreCallback());
            addLoadMoreListener();
        }
        adapter.notifyDataSetChanged();
        loadingView.showMain();
        loading = false;
    }

    private void onFirstPageError(Throwable throwable) throws Exception {
        // Clearing the flag lets a retry or a scroll start a new request.
        loading = false;
        loadingView.showReload();
        throwable.printStackTrace();
    }

    private void loadNextPage() {
        loading = true;
        // Requests the page after pageIndex; after a sort change pageIndex is 0, so page 1 is
        // fetched.
        CommentService.getInstance().getCommentList(gameBase.getId(), pageIndex + 1, sortValue)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onNextPageLoaded, this::onNextPageError);
    }

    private void onNextPageLoaded(CommentList commentList) throws Exception {
        totalCount = commentList.getTotalCount();
        totalPages = commentList.getTotalPage();
        // Clamped so that a response can never move pageIndex past totalPages.
        pageIndex++;
        if (pageIndex > totalPages) {
            pageIndex = totalPages;
        }
        // The footer is removed and added back so that it stays after the newly appended comments.
        adapter.removeLoadMoreFooter();
        CommentData[] list = commentList.getList();
        if (CollectionUtils.isNotEmpty(list)) {
            for (CommentData data : list) {
                adapter.addComment(data, getCommentCallback());
            }
        }
        adapter.addLoadMoreFooter(getLoadMoreCallback());
        adapter.notifyDataSetChanged();
        loading = false;
    }

    private void onNextPageError(Throwable throwable) throws Exception {
        // Only clears the flag, so the next scroll near the end asks for the same page again.
        loading = false;
    }

    private UserScoreHeaderVH.ScoreCallback getScoreHeaderCallback() {
        // Built once and reused by every first-page load. It reads myScore and gameBase at call
        // time, so later loads show current values.
        if (scoreCallback == null) {
            scoreCallback = new UserScoreHeaderVH.ScoreCallback() {
                @Override
                public float getScore() {
                    return gameBase.getScore();
                }

                @Override
                public float getUserScore() {
                    return myScore;
                }

                @Override
                public String getAvatarUrl() {
                    return UserManager.getInstance().getAvatar();
                }

                @Override
                public void onHeaderClick() {
                    // Writing a comment needs a logged-in user; LoginGuard runs the action only in
                    // that case.
                    LoginGuard.of(getActivity()).runIfLoggedIn(new Runnable() {
                        @Override
                        public void run() {
                            WriteGameCommentActivity.launch(getContext(), gameBase.getId());
                        }
                    });
                }

                @Override
                public void onScoreChanged(int score) {
                    LoginGuard.of(getActivity()).runIfLoggedIn(new Runnable() {
                        @Override
                        public void run() {
                            // The header's score is doubled before it is passed on; for example, 4
                            // becomes 8.
                            WriteGameCommentActivity.launchWithScore(getContext(), gameBase.getId(), score * 2);
                        }
                    });
                }
            };
        }
        return scoreCallback;
    }

    private CommonHeaderVH.HeaderTitleProvider getHeaderCallback() {
        if (headerCallback == null) {
            // Cached like the other callbacks so each rebuild reuses the same instance.
            headerCallback = () -> getHeaderTitle();
        }
        return headerCallback;
    }

    private static String getHeaderTitle() {
        return "评论";
    }

    private LoadMoreFooterVH.DetailLoadMoreCallback getLoadMoreCallback() {
        if (loadMoreCallback == null) {
            loadMoreCallback = () -> isLastPage();
        }
        return loadMoreCallback;
    }

    private boolean isLastPage() {
        return hasNoMorePages();
    }

    private boolean hasNoMorePages() {
        // Both pageIndex 0 with totalPages 0 and reaching the last page count as having no more
        // pages.
        return pageIndex >= totalPages;
    }

    private SortHeaderVH.HeaderData getSortHeaderCallback() {
        if (sortCallback == null) {
            sortCallback = new SortHeaderVH.HeaderData() {
                @Override
                public long getCount() {
                    return totalCount;
                }

                @Override
                public int getSortType() {
                    return sortValue;
                }

                @Override
                public void setSortType(int type) {
                    // Choosing the sort that is already active does nothing.
                    if (sortValue == type) {
                        return;
                    }
                    // A sort change removes the existing comment rows and reloads from page 1
                    // through loadNextPage.
                    pageIndex = 0;
                    sortValue = type;
                    adapter.removeLoadMoreFooter();
                    adapter.removeComments();
                    adapter.notifyDataSetChanged();
                    loadNextPage();
                }

                @Override
                public String getTitle() {
                    return "评价";
                }
            };
        }
        return sortCallback;
    }

    private CommentVH.CommentActionListener getCommentCallback() {
        if (commentCallback == null) {
            commentCallback = new CommentVH.CommentActionListener() {
                @Override
                public void onUserClick(long userId) {
                    UserHomeActivity.launch(getActivity(), userId);
                }

                @Override
                public void onReplyClick(long commentId) {
                    RichCommentDetailActivity.start(getActivity(), commentId, gameBase.getId(), 0, true);
                }

                @Override
                public void onCommentClick(long commentId) {
                    RichCommentDetailActivity.start(getActivity(), commentId, gameBase.getId(), 0, false);
                }

                @Override
                public void onLikeToggle(long commentId, final boolean liked) {
                    // The adapter row is not changed here; the result only triggers a task reward
                    // toast and, for a like, a report.
                    CommentService.getInstance().likeComment(commentId)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(result -> onLikeResult(liked, commentId, result), Throwable::printStackTrace);
                }

                private void onLikeResult(boolean liked, long commentId, LikeResult likeData) throws Exception {
                    ToastUtils.showTaskReward(getContext(), likeData.getDoTaskData());
                    if (liked) {
                        EventReporter.reportLikeComment(commentId);
                    }
                }
            };
        }
        return commentCallback;
    }

    @Override
    public void scrollToTop() {
        // Skips scrolling before the view exists or while the list is empty.
        if (recyclerView != null && adapter != null && adapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Ignores events that arrive after the fragment is no longer alive.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        if (msg.what == EventCodes.COMMENT_UPDATE) {
            // 删除评论
            final LongPairArgs eventArgs = (LongPairArgs) msg.obj;
            // For event code 3, the comment id is the second value.
            if (eventArgs.getCode() == 3) {
                // Never drops below zero; for example, 0 stays 0.
                totalCount = Math.max(0, totalCount - 1);
                // Removes the first row of view type 7 whose comment id matches.
                DetailListUtils.removeFirstMatchTyped(adapter, 7, (DetailListUtils.ItemMatcher<CommentData>) data -> matchesCommentId(eventArgs, data));
                AtomicBoolean placeholderRemoved = new AtomicBoolean(false);
                // The visitor sets the flag on any remaining type 7 row, so the flag means at
                // least one such row is left.
                DetailListUtils.forEachItem(adapter, 7, (DetailListUtils.ItemVisitor<ListItem>) item -> markPlaceholderFound(placeholderRemoved, item));
                // If none are left, the first type 0 row and the first type 5 row are removed as
                // well.
                if (!placeholderRemoved.get()) {
                    DetailListUtils.removeFirstMatch(adapter, 0, (DetailListUtils.ItemMatcher<ListItem>) item -> alwaysTrueEmpty(item));
                    DetailListUtils.removeFirstMatch(adapter, 5, (DetailListUtils.ItemMatcher<ListItem>) item -> alwaysTrue(item));
                }
                // Visits type 2 rows with a visitor that changes nothing and returns false for
                // each.
                DetailListUtils.forEachItemAndNotify(adapter, 2, (DetailListUtils.ItemVisitor<ListItem>) item -> alwaysFalse(item));
                // Also removes the first row of view type 3 with the same comment id.
                DetailListUtils.removeFirstMatchTyped(adapter, 3, (DetailListUtils.ItemMatcher<CommentData>) data -> matchesDeletedComment(eventArgs, data));
            }
        } else if (msg.what == EventCodes.GAME_COMMENT_UPDATE) {
            final PairArgs eventArgs = (PairArgs) msg.obj;
            // Only code 1 for this game triggers a reload, and the second value must be a Long.
            if (eventArgs.getCode() == 1
                    && ((Long) eventArgs.getSecond()).longValue() == gameBase.getId()) {
                // The reload runs 200 ms later on the main thread.
                ThreadDispatcher.getInstance().postToMainDelayed(this::reloadAll, 200);
            }
        }
    }

    private static boolean alwaysFalse(ListItem item) {
        return false;
    }

    private static boolean alwaysTrue(ListItem item) {
        return true;
    }

    private static boolean alwaysTrueEmpty(ListItem item) {
        return true;
    }

    /**
     * Always returns false so that no row is removed; only the flag changes.
     */
    private static boolean markPlaceholderFound(AtomicBoolean state, ListItem item) {
        state.set(true);
        return false;
    }

    private static boolean matchesDeletedComment(LongPairArgs eventArgs, CommentData data) {
        return eventArgs.getSecondValue() == data.getId();
    }

    private static boolean matchesCommentId(LongPairArgs eventArgs, CommentData data) {
        return eventArgs.getSecondValue() == data.getId();
    }

    private void reloadFromDefaultSort() {
        // A full reload resets the sort to the default.
        sortValue = SortType.DEFAULT.getValue();
        loadFirstPage();
    }

    private void reloadAll() {
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the registrations made in onCreate.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onGameInfoLoaded(GameBaseResult baseData, GameDetailResult detailData) {
        // Marks the data as stale. The mark is cleared right away if the tab is visible; otherwise
        // the next visible hint reloads.
        pendingRefresh = true;
        gameBase = baseData;
        gameDetail = detailData;
        if (getUserVisibleHint()) {
            dataRequested = true;
            pendingRefresh = false;
            ThreadDispatcher.getInstance().postToMain(CommentTabFragment.this::reloadFromDefaultSort);
        }
    }

    private void reloadFromDefaultSortOnVisible() {
        sortValue = SortType.DEFAULT.getValue();
        loadFirstPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads on first visibility, or again when game info arrived while the tab was hidden.
        if (isVisibleToUser && (!dataRequested || pendingRefresh)) {
            dataRequested = true;
            pendingRefresh = false;
            ThreadDispatcher.getInstance().postToMain(CommentTabFragment.this::reloadFromDefaultSortOnVisible);
        }
    }

}
