/*
 * Declares the comment operations on a piece of content: listing comments and their replies by
 * page, liking a comment, and posting a comment or a reply. Every method takes an async flag and a
 * callback typed to the same entity as its returned ApiResponse.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplys;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.remote.form.CommentReplyForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public interface CommentApi {

    ApiResponse<Comments> getComments(boolean async, long ugcId, int page, int type, AsyncCallback<Comments> callback);

    ApiResponse<LikeResult> likeComment(boolean async, long commentId, int type, AsyncCallback<LikeResult> callback);

    ApiResponse<CommentItemEntity> addComment(boolean async, long ugcId, String comment, long fromCommentId, int type, AsyncCallback<CommentItemEntity> callback);

    /**
     * Unlike addComment, the reply's fields come bundled in a form object rather than as separate
     * arguments.
     */
    ApiResponse<CommentReplyEntity> addCommentReply(boolean async, CommentReplyForm form, AsyncCallback<CommentReplyEntity> callback);

    ApiResponse<CommentReplys> getCommentReplys(boolean async, long commentId, int page, int count, AsyncCallback<CommentReplys> callback);

}
