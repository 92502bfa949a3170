/*
 * Declares how the home info flow is fetched, as pages of items and as the single top block; each
 * call takes an async flag and a callback and returns an ApiResponse.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import com.calsalor.yiyoushuo.data.entity.home.InfoFlowEntity;
import com.calsalor.yiyoushuo.data.entity.home.RecommendTopEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Home info flow: pages of items and the top block.
 */
public interface InfoFlowApi {
    /**
     * Results come back as an array of items.
     */
    ApiResponse<InfoFlowEntity[]> getInfoFlowList(boolean async, int page, int count, AsyncCallback<InfoFlowEntity[]> callback);

    ApiResponse<RecommendTopEntity> getRecommendTop(boolean async, AsyncCallback<RecommendTopEntity> callback);

}
