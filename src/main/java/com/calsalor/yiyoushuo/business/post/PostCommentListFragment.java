/*
 * Shows the comments of one post in a paged list with swipe-to-refresh, load-more, and loading,
 * empty and error states. The post id comes from the fragment arguments. onActivityCreated wires
 * the loading view and the recycler view, then asks the presenter for the first page. The
 * presenter answers through the CommentView callbacks, which fill the shared comments list and
 * switch the visible state. Event-bus messages about login, logout and added or deleted comments
 * either patch the list in place or start a refresh.
 */
package com.calsalor.yiyoushuo.business.post;

import android.os.Bundle;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.comment.WriteCommentActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.CommentList;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.framework.support.CompatTitleBarFragment;
import com.calsalor.yiyoushuo.util.BundleBuilder;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.widget.loading2.loadingview.AbsEmptyView;
import com.calsalor.yiyoushuo.widget.loading2.loadingview.AbsErrorView;
import com.calsalor.yiyoushuo.widget.loading2.loadingview.ClassicEmptyView;
import com.calsalor.yiyoushuo.widget.loading2.loadingview.ClassicErrorView;
import com.calsalor.yiyoushuo.widget.loading2.loadingview.ClassicLoadingView;
import com.calsalor.yiyoushuo.widget.loading2.loadingview.EasyLoadingView;
import com.calsalor.yiyoushuo.widget.loading2.loadingview.ReloadClickListener;
import com.calsalor.yiyoushuo.widget.loading2.recyclerview.ClassicLoadMoreView;
import com.calsalor.yiyoushuo.widget.loading2.recyclerview.CompatLinearLayoutManager;
import com.calsalor.yiyoushuo.widget.loading2.recyclerview.EasyRecyclerView;
import com.calsalor.yiyoushuo.widget.loading2.recyclerview.OnLoadMoreListener;
import com.calsalor.yiyoushuo.widget.loading2.recyclerview.OnRetryListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PostCommentListFragment extends CompatTitleBarFragment implements CommentContract.CommentView, MessageHandler {

    @BindView(R.id.comment_list_loading)
    EasyLoadingView mLoadingView;

    private View rootView;
    private CommentContract.CommentPresenter presenter;
    private EasyRecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * The adapter is built over this list, and each change to it below is followed by a matching
     * adapter notify call so the rows stay in step.
     */
    private List<CommentData> comments;

    private long postId;
    /**
     * Number of pages shown so far. Load-more and retry both ask for page + 1, and only
     * onLoadMoreLoaded advances it, so a failed request leaves it unchanged and a retry asks for
     * the same page again.
     */
    private int page;

    /**
     * Only the post id goes into the arguments, under the key that onActivityCreated reads back;
     * that read falls back to 0 if the key is absent.
     */
    public static PostCommentListFragment newInstance(long postId) {
        PostCommentListFragment fragment = new PostCommentListFragment();
        Bundle data = new BundleBuilder()
                .put("arg_post_id", postId)
                .build();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        titleBar.setRightVisibility(View.INVISIBLE);
        rootView = inflater.inflate(R.layout.frag_post_comment_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        postId = getArguments().getLong("arg_post_id", 0);
        presenter = new CommentPresenterImpl(this);
        mLoadingView.setColorSchemeResources(R.color.colorPrimary);
        mLoadingView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshComments();
            }
        });

        ClassicLoadingView loadView = new ClassicLoadingView(activity);
        loadView.setImageRes(R.drawable.anim_loading);
        mLoadingView.setLoadView(loadView);


        AbsErrorView errorView = new ClassicErrorView(activity);
        errorView.setDesc("加载失败，点击重试");
        errorView.setImageRes(R.drawable.bg_girl_lying);
        errorView.setReloadClickListener(new ReloadClickListener() {
            @Override
            public void onReload() {
                loadComments();
            }
        });
        mLoadingView.setErrorView(errorView);

        AbsEmptyView emptyView = new ClassicEmptyView(activity);
        emptyView.setImageRes(R.drawable.img_topic_empty);
        emptyView.setDesc("暂时没有评论");
        mLoadingView.setEmptyView(emptyView);

        recyclerView = new EasyRecyclerView(activity);
        recyclerView.setLoadMoreThreshold(3);
        recyclerView.setLoadMoreView(new ClassicLoadMoreView(activity));
        // Load-more is held back while a swipe refresh runs, so a next-page request cannot append
        // rows to a list that the refresh is about to clear.
        recyclerView.setLoadMoreInterceptor(() -> canLoadMore());
        recyclerView.setOnLoadMoreListener(
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                    presenter.loadCommentPage(postId, page + 1);
                }
                },  new OnRetryListener() {
            @Override
            public void onRetry() {
                presenter.loadCommentPage(postId, page + 1);
            }
        });
        recyclerView.setLayoutManager(new CompatLinearLayoutManager(activity).useVertical());
        comments = new ArrayList<>();
        adapter = new MultiTypeAdapter(comments);
        adapter.register(CommentData.class, new PostCommentItemViewBinder());
        recyclerView.setAdapter(adapter);
        mLoadingView.setMainView(recyclerView);
        loadComments();

        // Each event code is registered separately here, and unregister(this) in onDestroyView
        // drops them all together, so messages stop once the view is gone.
        EventBus.getInstance().register(EventCodes.USER_LOGIN, this);
        EventBus.getInstance().register(EventCodes.USER_LOGOUT, this);
        EventBus.getInstance().register(EventCodes.COMMENT_ADDED, this);
        EventBus.getInstance().register(EventCodes.COMMENT_DELETED, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    private boolean canLoadMore() {
        return !mLoadingView.isRefreshing();
    }

    private void loadComments() {
        // Shows the full-screen loading state first, then hands requestComments to the dispatcher
        // with a delay of 150. The result returns through onCommentsLoaded or onCommentsError.
        mLoadingView.showLoading();
        ThreadDispatcher.getInstance().postToMainDelayed(this::requestComments, 150);
    }

    private void requestComments() {
        presenter.loadComments(postId);
    }

    private void refreshComments() {
        // The refresh indicator is set here, not only by the swipe gesture, so refreshes started
        // by bus events also show it. onRefreshed and onRefreshError turn it off again.
        mLoadingView.setRefreshing(true);
        ThreadDispatcher.getInstance().postToMainDelayed(this::requestRefresh, 500);
    }

    private void requestRefresh() {
        presenter.refreshComments(postId);
    }

    @Override
    public void onCommentsLoaded(CommentList commentList) {
        // A first load replaces the whole list and restarts paging at page 1. Load-more is only
        // enabled for a non-empty list whose hasMore flag is 1.
        page = 1;
        comments.clear();
        Collections.addAll(comments, commentList.getList());
        adapter.notifyDataSetChanged();
        if (CollectionUtils.isEmpty(comments)) {
            mLoadingView.showEmpty();
        } else {
            mLoadingView.showMain();
            recyclerView.setNeedLoadMore(commentList.getHasMore() == 1);
        }
    }

    @Override
    public void onCommentsError() {
        mLoadingView.showError();
    }

    @Override
    public void onRefreshed(CommentList commentList) {
        // Does the same replacement as onCommentsLoaded and also stops the refresh indicator.
        // Stopping it lets canLoadMore pass again.
        page = 1;
        comments.clear();
        Collections.addAll(comments, commentList.getList());
        adapter.notifyDataSetChanged();
        mLoadingView.setRefreshing(false);

        if (CollectionUtils.isEmpty(comments)) {
            mLoadingView.showEmpty();
        } else {
            mLoadingView.showMain();
            recyclerView.setNeedLoadMore(commentList.getHasMore() == 1);
        }
    }

    @Override
    public void onRefreshError() {
        // A failed refresh only stops the indicator; the rows already shown stay as they were.
        mLoadingView.setRefreshing(false);
    }

    @Override
    public void onLoadMoreLoaded(CommentList comments) {
        page++;
        // The insert range starts at the old size. For example, with 20 rows and a page of 10,
        // rows 20 to 29 are reported as inserted.
        int preCommentCount = CollectionUtils.size(this.comments);
        Collections.addAll(this.comments, comments.getList());
        adapter.notifyItemRangeInserted(preCommentCount, CollectionUtils.size(comments.getList()));
        recyclerView.setLoadMoreSuccess();
        recyclerView.setNeedLoadMore(comments.getHasMore() == 1);
    }

    @Override
    public void onLoadMoreError() {
        recyclerView.setLoadMoreError();
    }

    private void openWriteComment() {
        WriteCommentActivity.start(activity, postId, 1);
    }

    @OnClick(R.id.tv_content)
    void clickComment() {
        LoginGuard.of(this).runIfLoggedIn(() -> openWriteComment());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == EventCodes.COMMENT_DELETED) {
            // the last comment is gone: reload so the empty state is shown
            if (CollectionUtils.size(comments) == 1) {
                refreshComments();
                return;
            }

            // msg.obj carries the deleted comment's id as a boxed long.
            long commentId = (long) msg.obj;
            // index counts the rows passed before the match, so it equals the removed row's
            // adapter position. Only the first comment with that id is removed, and an id that is
            // not in the list changes nothing.
            int index = 0;

            Iterator<CommentData> it = comments.iterator();
            while (it.hasNext()) {
                CommentData comment = it.next();
                if (comment.getId() == commentId) {
                    it.remove();
                    adapter.notifyItemRemoved(index);
                    break;
                }
                index++;
            }
        } else if (msg.what == EventCodes.USER_LOGIN || msg.what == EventCodes.USER_LOGOUT) {
            refreshComments();
        } else if (msg.what == EventCodes.COMMENT_ADDED) {
            // New comments go to the top with a floor one above the current top row. If row 0 has
            // floor 12, the new one gets 13. An empty list gives floor 1 and swaps the empty state
            // for the list.
            CommentData newComment = (CommentData) msg.obj;
            if (CollectionUtils.isEmpty(comments)) {
                newComment.setFloor(1);
                mLoadingView.showMain();
            } else {
                newComment.setFloor(comments.get(0).getFloor() + 1);
            }
            comments.add(0, newComment);
            adapter.notifyItemInserted(0);
        }
    }
}
