/*
 * Builds request parameters for the home flow and hands each request to ApiRequester.getRequest
 * with the target URL and the class to parse into. It holds no state, so every call starts from a
 * fresh RequestParams.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import android.content.Context;
import com.calsalor.yiyoushuo.data.entity.home.RecommendEntity;
import com.calsalor.yiyoushuo.data.entity.home.Tags;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Home info flow requests (recommendList, getTags).
 */
public class ApiServiceImpl implements ApiService {
    public ApiServiceImpl() {
    }

    public ApiServiceImpl(Context context) {
    }

    @Override
    public ApiResponse getRecommends(boolean async, int page, boolean refresh, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        // The flag goes out as 1 for true and 0 for false.
        params.put("refresh", refresh ? 1 : 0);
        return ApiRequester.getRequest(async, ApiUrls.URL_RECOMMEND_LIST, params, RecommendEntity[].class, callback);
    }

    @Override
    public ApiResponse getRecommendsByTag(boolean async, long tagId, int page, boolean refresh, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("tagId", tagId);
        params.put("page", page);
        params.put("refresh", refresh ? 1 : 0);
        // Same URL and result type as getRecommends; only the extra tagId narrows the list, e.g.
        // tagId 7, page 2, refresh false sends tagId=7, page=2, refresh=0.
        return ApiRequester.getRequest(async, ApiUrls.URL_RECOMMEND_LIST, params, RecommendEntity[].class, callback);
    }

    @Override
    public ApiResponse<Tags> getTags(boolean async, AsyncCallback<Tags> callback) {
        // Sends no parameters; the result is parsed into a single Tags object.
        return ApiRequester.getRequest(async, ApiUrls.URL_GET_TAGS, null, Tags.class, callback);
    }

}
