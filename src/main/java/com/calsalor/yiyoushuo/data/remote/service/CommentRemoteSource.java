/*
 * Implements TribeApi with one stateless call that GETs a page of the tribe tab, ordered by
 * orderType, and names TalkEntity as the body type.
 */
package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.entity.tribe.TalkEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Tribe tab requests of the older talk screen (tribeIndex).
 */
public class CommentRemoteSource implements TribeApi {
    @Override
    public ApiResponse fetchTalkPage(boolean async, int page, int orderType, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        // orderType is forwarded unchecked, so any int reaches the request.
        params.put("orderType", orderType);
        return ApiRequester.getRequest(async, ApiUrls.URL_TRIBE_INDEX, params, TalkEntity.class, callback);
    }

}
