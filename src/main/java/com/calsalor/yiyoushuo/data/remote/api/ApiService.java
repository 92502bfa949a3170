package com.calsalor.yiyoushuo.data.remote.api;

import com.calsalor.yiyoushuo.data.entity.home.Tags;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Home info flow of the oldest home screen: recommendations, by tag, and the tag list.
 */
public interface ApiService {
    /**
     * These two take a raw ApiResponse and AsyncCallback, so their results are unchecked; only
     * getTags is typed.
     */
    ApiResponse getRecommends(boolean async, int page, boolean refresh, AsyncCallback callback);

    ApiResponse getRecommendsByTag(boolean async, long tagId, int page, boolean refresh, AsyncCallback callback);

    ApiResponse<Tags> getTags(boolean async, AsyncCallback<Tags> callback);

}
