/*
 * Implements the older game calls by building RequestParams, or taking them from a CommentForm,
 * and passing them to ApiRequester with a URL and a result class.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameItems;
import com.calsalor.yiyoushuo.data.remote.form.CommentForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Game list and game comment requests of the older game screens.
 */
public class GameServiceImpl implements GameRemoteApi {
    @Override
    public ApiResponse getFollowGameList(boolean async, int page, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.URL_MY_FOLLOW_GAMES, params, GameItems.class, callback);
    }

    @Override
    public ApiResponse getCpGameList(boolean async, int page, String cpId, String order, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        // cpId and order are sent as the strings the caller gives, with no check here; both game
        // lists parse into GameItems.
        params.put("cpId", cpId);
        params.put("order", order);
        return ApiRequester.getRequest(async, ApiUrls.URL_CP_HOME, params, GameItems.class, callback);
    }

    @Override
    public ApiResponse postComment(boolean async, CommentForm form, AsyncCallback callback) {
        // form must not be null, since toRequestParams is called on it directly; it posts to the
        // same URL_SUBMIT_COMMENT as CommentApi.postComment and parses into CommentItemEntity.
        return ApiRequester.postRequest(async, ApiUrls.URL_SUBMIT_COMMENT, form.toRequestParams(), CommentItemEntity.class, callback);
    }
}
