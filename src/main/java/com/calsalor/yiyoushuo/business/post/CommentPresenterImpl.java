/*
 * Fetches a post's comment list from CommentService and passes the outcome to the CommentView
 * given at construction. Each public method starts one request and moves delivery to the Android
 * main thread. It then sends the list or any error to the view callback for that kind of request:
 * first load, refresh or next page. Errors are not inspected, and every failure maps to the view's
 * error method, which takes no arguments.
 */
package com.calsalor.yiyoushuo.business.post;

import com.calsalor.yiyoushuo.data.api.meta.CommentList;
import com.calsalor.yiyoushuo.data.api.service.CommentService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class CommentPresenterImpl implements CommentContract.CommentPresenter {


    /**
     * Receives every callback; it is set once in the constructor and never replaced.
     */
    private CommentContract.CommentView view;

    public CommentPresenterImpl(CommentContract.CommentView view) {
        this.view = view;
    }

    /**
     * Requests page 1, the same call refreshComments makes; only the view callbacks differ, so the
     * view can tell a first load from a refresh.
     */
    @Override
    public void loadComments(long postId) {
        // observeOn runs both consumers on the main thread, so the view can update its widgets
        // directly from these callbacks.
        CommentService.getInstance().getNewestCommentList(postId, 1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommentList>() {
            @Override
            public void accept(CommentList commentList) throws Exception {
                deliverComments(commentList);
            }

            public void deliverComments(CommentList commentList) throws Exception {
                view.onCommentsLoaded(commentList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onLoadError(throwable);
            }

            public void onLoadError(Throwable throwable) throws Exception {
                view.onCommentsError();
            }
        });
    }

    @Override
    public void refreshComments(long postId) {
        CommentService.getInstance().getNewestCommentList(postId, 1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommentList>() {
            @Override
            public void accept(CommentList commentList) throws Exception {
                deliverRefresh(commentList);
            }

            public void deliverRefresh(CommentList commentList) throws Exception {
                view.onRefreshed(commentList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onRefreshError(throwable);
            }

            public void onRefreshError(Throwable throwable) throws Exception {
                view.onRefreshError();
            }
        });
    }

    /**
     * The page number passes through unchanged and the presenter keeps no paging state, so the
     * caller tracks which page comes next; a failure only calls onLoadMoreError.
     */
    @Override
    public void loadCommentPage(long postId, int page) {
        CommentService.getInstance().getNewestCommentList(postId, page).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommentList>() {
            @Override
            public void accept(CommentList commentList) throws Exception {
                deliverCommentPage(commentList);
            }

            public void deliverCommentPage(CommentList commentList) throws Exception {
                view.onLoadMoreLoaded(commentList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onLoadPageError(throwable);
            }

            public void onLoadPageError(Throwable throwable) throws Exception {
                view.onLoadMoreError();
            }
        });
    }
}
