/*
 * Backs the replies screen of one comment. Reply pages are loaded synchronously for the caller,
 * and likes and new replies are sent asynchronously through the comment API, with each callback
 * routed to the view. String ids from the view are turned into longs before they reach the
 * long-based overloads. Reply targets picked in the adapter arrive as a business-layer config and
 * are rewritten into the UI config the view consumes.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment;

import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplys;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApi;
import com.calsalor.yiyoushuo.data.remote.form.CommentReplyForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.ui.fragment.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.util.StringUtil;

/**
 * Loads the replies of a comment, likes and replies through the comment API, and hands the reply
 * target picked in the adapter to the view.
 */
public class CommentRepliesPresenter implements CommentReplysContract.Presenter {

    private final CommentApi api;
    private final CommentReplysContract.View view;

    public CommentRepliesPresenter(CommentApi api, CommentReplysContract.View view) {
        this.api = api;
        this.view = view;
    }

    @Override
    public ApiResponse loadReplys(String commentId, int page, int count) {
        // The string overload converts the id through StringUtil.parseLong with 0 as the default
        // it is given, then delegates.
        return loadReplies(StringUtil.parseLong(commentId, 0), page, count);
    }

    @Override
    public ApiResponse<CommentReplys> loadReplies(long commentId, int page, int count) {
        // The false flag with a null callback makes this a blocking call whose response is
        // returned straight to the caller.
        return api.getCommentReplys(false, commentId, page, count, null);
    }

    @Override
    public void likeComment(long id) {
        // Likes are sent with type 3 and a callback bound to the view's content fragment. Success
        // needs no view update here; only a failure is reported, through onLoadError.
        api.likeComment(true, id, 3, new AsyncCallback<LikeResult>(view.getContentFragment()) {
            @Override
            public void onSuccess(ApiResponse<LikeResult> response) {
            }

            @Override
            public void onFailure(ApiResponse<LikeResult> response) {
                view.onLoadError(response.getErrorMsg());
            }
        });
    }

    @Override
    public void sendReply(String commentId, String toReplyId, String content) {
        sendReply(StringUtil.parseLong(commentId, 0), StringUtil.parseLong(toReplyId, 0), content);
    }

    @Override
    public void sendReply(long commentId, long replyId, String content) {
        api.addCommentReply(true, new CommentReplyForm(commentId, replyId, content),
                new AsyncCallback<CommentReplyEntity>(view.getContentFragment()) {
                    @Override
                    public void onSuccess(ApiResponse<CommentReplyEntity> response) {
                        // The view receives the entity the server returned for the new reply; a
                        // failure goes to a toast instead.
                        view.onReplyAdded(response.getData());
                    }

                    @Override
                    public void onFailure(ApiResponse<CommentReplyEntity> response) {
                        view.showToast(response.getErrorMsg());
                    }
                });
    }

    @Override
    public void dispatchConfig(com.calsalor.yiyoushuo.business.comment.config.CommentConfig target) {
        // Copies the chosen target into the UI-side config and turns the numeric ids into strings,
        // e.g. commentId 15 and toReplyId 42 become "15" and "42". The view is then told with
        // comment type 0.
        CommentConfig config = new CommentConfig();
        config.commentId = String.valueOf(target.commentId);
        config.replyPosition = target.replyPosition;
        config.toReplyName = target.toReplyName;
        config.toReplyId = String.valueOf(target.toReplyId);
        view.onConfigChanged(0, config);
    }
}
