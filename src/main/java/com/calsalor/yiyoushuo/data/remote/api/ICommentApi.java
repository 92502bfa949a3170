/*
 * Declares the comment calls of the older screens, each with an async flag and a callback;
 * CommentApi implements all four, building requests for three and forwarding replyComment to the
 * api2 addCommentReply.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.remote.form.CommentReplyForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Comment detail, replies and likes of the older comment screens.
 */
public interface ICommentApi {
    ApiResponse getCommentReplies(boolean async, String commentId, int page, int count, AsyncCallback callback);

    ApiResponse likeComment(boolean async, String id, int type, AsyncCallback callback);

    ApiResponse postComment(boolean async, String objectId, String content, String replyCommentId, int score, int type, AsyncCallback callback);

    ApiResponse replyComment(boolean async, CommentReplyForm form, AsyncCallback<CommentReplyEntity> callback);

}
