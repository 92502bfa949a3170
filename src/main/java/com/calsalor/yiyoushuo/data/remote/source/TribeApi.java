/*
 * Declares the tribe calls: listing and recommending tribes, a tribe's detail, joining, PK debates
 * with their supporters, and posting. Each call takes an async flag and a callback and returns an
 * ApiResponse.
 */
package com.calsalor.yiyoushuo.data.remote.source;

import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Tribes, PK debates and posting of the older tribe screens.
 */
public interface TribeApi {
    ApiResponse<TribeItemEntity[]> fetchTribes(boolean async, int page, AsyncCallback<TribeItemEntity[]> callback);

    ApiResponse getRecommendTribes(boolean async, int page, int count, AsyncCallback callback);

    ApiResponse<TribeDetailEntity> getTribeDetail(boolean async, String tribeId, AsyncCallback<TribeDetailEntity> callback);

    /**
     * Takes the tribe id as a long, whereas getTribeDetail and the PK and post calls take it as a
     * String.
     */
    ApiResponse<String> requestJoinTribe(boolean async, long tribeId, AsyncCallback<String> callback);

    ApiResponse getPKList(boolean async, String tribeId, int page, AsyncCallback callback);

    ApiResponse getPKSupportUsers(boolean async, String pkId, boolean positive, int type, int page, AsyncCallback callback);

    /**
     * images is a single String, not a list.
     */
    ApiResponse createPost(boolean async, String tribeId, String title, String content, String images, AsyncCallback callback);

}
