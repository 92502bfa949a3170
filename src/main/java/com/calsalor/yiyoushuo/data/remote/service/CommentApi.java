package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * The api2 comment requests under their older name, plus the older game screens' comment list and publishing.
 */
public class CommentApi extends CommentApiImpl implements CommentApi2 {
    @Override
    public ApiResponse requestGameComments(boolean async, String gameId, int page, int type, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id", gameId);
        params.put("page", page);
        params.put("type", type);
        return ApiRequester.getRequest(async, ApiUrls.URL_COMMENT_LIST, params, Comments.class, callback);
    }

    @Override
    public ApiResponse publishComment(boolean async, String objectId, String content, String replyCommentId, int score, int type, AsyncCallback<CommentItemEntity> callback) {
        RequestParams params = new RequestParams();
        params.put("id", objectId);
        params.put("content", content);
        params.put("fromCommentId", replyCommentId);
        params.put("score", score);
        params.put("type", type);
        return ApiRequester.postRequest(async, ApiUrls.URL_SUBMIT_COMMENT, params, CommentItemEntity.class, callback);
    }

}
