/*
 * Joins the api2 comment implementation it extends with the older ICommentApi and CommentApi2
 * contracts. Three methods build their own parameters and call ApiRequester directly, while praise
 * and replyComment only forward: praise to likeComment, replyComment to the inherited
 * addCommentReply.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplys;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;
import com.calsalor.yiyoushuo.data.remote.form.CommentReplyForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * The comment requests under their older name: the api2 comment requests plus the older screens' forms of them.
 */
public class CommentApi extends CommentApiImpl implements ICommentApi, CommentApi2 {
    @Override
    public ApiResponse getCommentReplies(boolean async, String commentId, int page, int count, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("commentId", commentId);
        params.put("page", page);
        params.put("count", count);
        // page and count are passed as given, so the page size is chosen by the caller; the reply
        // list parses into CommentReplys.
        return ApiRequester.getRequest(async, ApiUrls.URL_COMMENT_REPLY_LIST, params, CommentReplys.class, callback);
    }

    @Override
    public ApiResponse likeComment(boolean async, String id, int type, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        return ApiRequester.postRequest(async, ApiUrls.LIKE_URL, params, LikeResult.class, callback);
    }

    @Override
    public ApiResponse praise(boolean async, String id, int type, AsyncCallback callback) {
        // Same request as likeComment, so praise(async, "5", 1, cb) posts id=5 and type=1 to
        // LIKE_URL and parses a LikeResult.
        return likeComment(async, id, type, callback);
    }

    @Override
    public ApiResponse postComment(boolean async, String objectId, String content, String replyCommentId, int score, int type, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id", objectId);
        params.put("content", content);
        // The caller's replyCommentId goes out under the key fromCommentId and objectId under id,
        // so the parameter names differ from the keys sent.
        params.put("fromCommentId", replyCommentId);
        params.put("score", score);
        params.put("type", type);
        return ApiRequester.postRequest(async, ApiUrls.URL_SUBMIT_COMMENT, params, CommentItemEntity.class, callback);
    }

    @Override
    public ApiResponse replyComment(boolean async, CommentReplyForm form, AsyncCallback<CommentReplyEntity> callback) {
        // Forwards to addCommentReply from CommentApiImpl, so how the form becomes a request is
        // decided there.
        return addCommentReply(async, form, callback);
    }
}
