/*
 * Implements InfoFlowApi by building query parameters and handing each call to
 * ApiRequester.getRequest, with a fixed URL and the entity class expected back. It holds no
 * fields, so calls share no state.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import android.content.Context;
import com.calsalor.yiyoushuo.data.entity.home.InfoFlowEntity;
import com.calsalor.yiyoushuo.data.entity.home.RecommendTopEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Home info flow requests (infoFlowList, recommendTop).
 */
public class InfoFlowApiImpl implements InfoFlowApi {
    public InfoFlowApiImpl() {
    }

    public InfoFlowApiImpl(Context context) {
    }

    @Override
    public ApiResponse<InfoFlowEntity[]> getInfoFlowList(boolean async, int page, int count, AsyncCallback<InfoFlowEntity[]> callback) {
        // page and count are forwarded unchecked; page 2 with count 20 sends page=2 and count=20.
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("count", count);
        return ApiRequester.getRequest(async, ApiUrls.URL_INFO_FLOW_LIST, params, InfoFlowEntity[].class, callback);
    }

    @Override
    public ApiResponse<RecommendTopEntity> getRecommendTop(boolean async, AsyncCallback<RecommendTopEntity> callback) {
        // This call takes no parameters, so null is passed in place of RequestParams.
        return ApiRequester.getRequest(async, ApiUrls.URL_RECOMMEND_TOP, null, RecommendTopEntity.class, callback);
    }

}
