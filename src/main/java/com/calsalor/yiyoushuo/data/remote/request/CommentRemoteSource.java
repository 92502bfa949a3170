/*
 * Sends one POST that reports a chat with the given tribe target, returning an ApiResponse over a
 * plain String body.
 */
package com.calsalor.yiyoushuo.data.remote.request;

import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Reports the first chat of the day with a tribe (firstChat).
 */
public class CommentRemoteSource {
    public ApiResponse reportTribeChat(boolean async, String targetId, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("targetId", targetId);
        // This call is a POST rather than a GET, and its reply is read as a String, not an entity
        // class.
        return ApiRequester.postRequest(async, ApiUrls.URL_FIRST_CHAT, params, String.class, callback);
    }

}
