package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.entity.home.Tags;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Home info flow of the middle home screen: recommended flow, tag flow, top block and tags.
 */
public interface ContentRemoteService {
    /**
     * This flow is paged by offset, unlike the tag flow.
     */
    ApiResponse getRecommendFlow(boolean async, boolean refresh, int offset, int count, AsyncCallback callback);

    /**
     * This flow is paged by page, with no count.
     */
    ApiResponse getTagInfoFlow(boolean async, long tagId, int page, AsyncCallback callback);

    ApiResponse getRecommendTop(boolean async, AsyncCallback callback);

    /**
     * The type is sent along with the tag request.
     */
    ApiResponse<Tags> getTags(boolean async, int type, AsyncCallback<Tags> callback);

}
