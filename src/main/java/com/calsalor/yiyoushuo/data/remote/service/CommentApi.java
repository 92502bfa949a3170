/*
 * Adds game comment listing and comment publishing on top of the inherited api.CommentApi, and
 * implements CommentApi2 so the older game screens can reach both through one object.
 */
package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * The comment requests of api.CommentApi, plus the older game screens' comment list and publishing.
 */
public class CommentApi extends com.calsalor.yiyoushuo.data.remote.api.CommentApi implements CommentApi2 {
    @Override
    public ApiResponse requestGameComments(boolean async, String gameId, int page, int type, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        // The game id is sent under "id" with page and type: gameId "7", page 1 and type 0 give
        // id=7, page=1, type=0, read back as Comments.
        params.put("id", gameId);
        params.put("page", page);
        params.put("type", type);
        return ApiRequester.getRequest(async, ApiUrls.URL_COMMENT_LIST, params, Comments.class, callback);
    }

    @Override
    public ApiResponse publishComment(boolean async, String objectId, String content, String replyCommentId, int score, int type, AsyncCallback<CommentItemEntity> callback) {
        // Delegates to the inherited postComment with the arguments in the same order, so both
        // names lead to one request.
        return postComment(async, objectId, content, replyCommentId, score, type, callback);
    }

}
