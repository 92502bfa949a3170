/*
 * Implements ContentRemoteService: each method builds RequestParams for one home endpoint and
 * hands them to ApiRequester.getRequest with the entity class expected back. The recommend flow
 * and the tag flow both return InfoFlowEntity arrays but page differently, the first by offset and
 * count and the second by page. The class keeps no state between calls.
 */
package com.calsalor.yiyoushuo.data.remote.service;

import android.content.Context;
import com.calsalor.yiyoushuo.data.entity.home.InfoFlowEntity;
import com.calsalor.yiyoushuo.data.entity.home.RecommendTopEntity;
import com.calsalor.yiyoushuo.data.entity.home.Tags;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Home info flow requests (infoFlowList, tagInfoFlow, recommendTop, getTags).
 */
public class ContentRemoteServiceImpl implements ContentRemoteService {
    public ContentRemoteServiceImpl() {
    }

    public ContentRemoteServiceImpl(Context context) {
    }

    @Override
    public ApiResponse getRecommendFlow(boolean async, boolean refresh, int offset, int count, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        // The boolean is sent as an int: refresh true gives refresh=1 and false gives refresh=0.
        params.put("refresh", refresh ? 1 : 0);
        params.put("offset", offset);
        params.put("count", count);
        // Shares the infoFlowList URL with InfoFlowApiImpl but sends offset instead of page.
        return ApiRequester.getRequest(async, ApiUrls.URL_INFO_FLOW_LIST, params, InfoFlowEntity[].class, callback);
    }

    @Override
    public ApiResponse getTagInfoFlow(boolean async, long tagId, int page, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("tagId", tagId);
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.URL_TAG_INFO_FLOW, params, InfoFlowEntity[].class, callback);
    }

    @Override
    public ApiResponse getRecommendTop(boolean async, AsyncCallback callback) {
        // This call takes no parameters, so null is passed for RequestParams.
        return ApiRequester.getRequest(async, ApiUrls.URL_RECOMMEND_TOP, null, RecommendTopEntity.class, callback);
    }

    @Override
    public ApiResponse<Tags> getTags(boolean async, int type, AsyncCallback<Tags> callback) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // type goes out unchecked, and the reply is read as Tags.
        return ApiRequester.getRequest(async, ApiUrls.URL_GET_TAGS, params, Tags.class, callback);
    }

}
