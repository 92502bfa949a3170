/*
 * Implements the comment presenter on top of CommentApi, using the API and view passed to the
 * constructor. Loading replies returns the API response to the caller as it is. Liking and
 * replying each send a request with an AsyncCallback built from the view's fragment. On success
 * that callback passes the response data to the view, and on failure it passes the error message.
 * Config dispatch forwards straight to the view.
 */
package com.calsalor.yiyoushuo.business.comment;

import com.calsalor.yiyoushuo.business.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplys;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApi;
import com.calsalor.yiyoushuo.data.remote.form.CommentReplyForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * 评论presenter实现
 */
public class CommentPresenterImpl implements CommentContract.CommentPresenter {

    private CommentApi api;
    private CommentContract.CommentView view;

    public CommentPresenterImpl(CommentApi api, CommentContract.CommentView view) {
        this.api = api;
        this.view = view;
    }

    @Override
    public ApiResponse<CommentReplys> loadReplies(long commentId, int bzType, int page) {
        // The first argument is false here but true in the like and reply calls, and the final
        // argument is passed as null.
        return api.getCommentReplys(false, commentId, bzType, page, null);
    }

    @Override
    public void likeComment(long id) {
        // The callback is created from view.getFragment() at call time, so the view must be able
        // to supply its fragment whenever a like is requested; the id goes with the constant 3.
        api.likeComment(true, id, 3, new AsyncCallback<LikeResult>(view
                .getFragment()) {
            @Override
            public void onSuccess(ApiResponse<LikeResult> response) {
                view.showLikeResult(response.getData());
            }

            @Override
            public void onFailure(ApiResponse<LikeResult> response) {
                view.showError(response.getErrorMsg());
            }
        });
    }

    @Override
    public void sendReply(long postId, long replyId, String content) {
        // Post id, reply target id and text are packed into one form object for the request.
        CommentReplyForm form = new CommentReplyForm(postId, replyId, content);
        api.addCommentReply(true, form, new AsyncCallback<CommentReplyEntity>(view
                .getFragment()) {
            @Override
            public void onSuccess(ApiResponse<CommentReplyEntity> response) {
                view.showReplyResult(response.getData());
            }

            @Override
            public void onFailure(ApiResponse<CommentReplyEntity> response) {
                view.showError(response.getErrorMsg());
            }
        });
    }

    @Override
    public void dispatchConfig(CommentConfig config) {
        // The action code is fixed at 0, so every config reaches the view under the same action.
        view.showConfig(0, config);
    }
}
