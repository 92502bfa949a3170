/*
 * Presents one game subject. The detail is fetched synchronously and returned. Comments, share
 * data, new comments and likes are sent asynchronously, with callbacks bound to the subject
 * fragment. Comment loads hold a loading flag from start to finish, which isLoading exposes.
 * Subjects and comments share one like path that differs only in the like type, and comment events
 * are matched to list rows by comment id.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import com.calsalor.yiyoushuo.app.event.PairArgs;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api2.GameInfoApi;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;

import java.util.List;

/**
 * Presenter of a game subject; request callbacks are tied to the subject fragment.
 */
public class GameSubjectPresenter implements GameSubjectContract.Presenter {

    /**
     * Comment and like type of a subject; a comment itself is liked with type 3.
     */
    private static final int TYPE_SUBJECT = 4;
    private static final int TYPE_COMMENT = 3;

    private final CommentApi commentApi;
    private final GameInfoApi subjectApi;
    private final NewGameSubjectFragment view;
    /**
     * Set by the comment-load callbacks and read through isLoading; volatile so that a write made
     * on one thread is seen by a read on another.
     */
    private volatile boolean loading;

    public GameSubjectPresenter(CommentApi commentApi, GameInfoApi subjectApi, NewGameSubjectFragment view) {
        this.commentApi = commentApi;
        this.subjectApi = subjectApi;
        this.view = view;
    }

    @Override
    public ApiResponse loadSubjectDetail(long subjectId) {
        // Blocking call with no callback; the response goes back to the caller.
        return subjectApi.getGameInfo(false, subjectId, null);
    }

    @Override
    public void loadComments(long subjectId, int page) {
        commentApi.getComments(true, subjectId, page, TYPE_SUBJECT, new AsyncCallback<Comments>(view) {
            @Override
            public void onStart() {
                super.onStart();
                // Raised when the comment request starts and cleared again in onFinish.
                loading = true;
            }

            @Override
            public void onFinish(ApiResponse<Comments> res) {
                super.onFinish(res);
                loading = false;
            }

            @Override
            public void onSuccess(ApiResponse<Comments> res) {
                // Success passes the page with an empty message, and failure passes null data with
                // the error text, so the view branches on the first argument.
                view.onCommentsLoaded(true, res.getData(), "");
            }

            @Override
            public void onFailure(ApiResponse<Comments> res) {
                view.onCommentsLoaded(false, null, res.getErrorMsg());
            }
        });
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void loadShareInfo(long subjectId) {
        subjectApi.getGameShare(true, subjectId, new AsyncCallback<ShareEntity>(view) {
            @Override
            public void onSuccess(ApiResponse<ShareEntity> res) {
                view.onShareReady(res.getData());
            }

            @Override
            public void onFailure(ApiResponse<ShareEntity> res) {
                view.onError(res.getErrorMsg());
            }
        });
    }

    @Override
    public void sendComment(long subjectId, String content) {
        // The content is posted against the subject with 0L as the fourth argument and type 4; on
        // success the view receives the created entity.
        commentApi.addComment(true, subjectId, content, 0L, TYPE_SUBJECT, new AsyncCallback<CommentItemEntity>(view) {
            @Override
            public void onSuccess(ApiResponse<CommentItemEntity> res) {
                view.onCommentSuccess(res.getData());
            }

            @Override
            public void onFailure(ApiResponse<CommentItemEntity> res) {
                view.onError(res.getErrorMsg());
            }
        });
    }

    @Override
    public void likeSubject(long subjectId, String title) {
        // The title is not sent; only the subject id and type 4 are.
        like(subjectId, TYPE_SUBJECT);
    }

    @Override
    public void likeComment(long commentId) {
        like(commentId, TYPE_COMMENT);
    }

    private void like(long id, int type) {
        // Subject and comment likes share this request. Success hands the LikeResult to the view,
        // and failure hands it the error text.
        commentApi.likeComment(true, id, type, new AsyncCallback<LikeResult>(view) {
            @Override
            public void onSuccess(ApiResponse<LikeResult> res) {
                view.onLikeSuccess(res.getData());
            }

            @Override
            public void onFailure(ApiResponse<LikeResult> res) {
                view.onError(res.getErrorMsg());
            }
        });
    }

    /**
     * Finds the row whose comment is the one the event names (its id as first value) and asks
     * the view to redraw it.
     */
    @Override
    public void handleEvent(PairArgs args, List<ItemDataWrapper> items) {
        // Scans in order and stops at the first match, so at most one row is redrawn.
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i).getItemData();
            // The event's first value must be a Long; any other type, such as an Integer, never
            // matches. The boxed value is unboxed for the id comparison.
            if (data instanceof CommentItemEntity && args.getFirst() instanceof Long
                    && ((CommentItemEntity) data).getId() == (Long) args.getFirst()) {
                view.refreshItem(i);
                return;
            }
        }
    }
}
