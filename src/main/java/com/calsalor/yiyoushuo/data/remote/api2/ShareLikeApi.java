/*
 * Declares two calls on a piece of content identified by ugcId: reading its share data and liking
 * it. Each takes an async flag and a typed callback.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public interface ShareLikeApi {

    ApiResponse<ShareEntity> getShare(boolean async, long ugcId, AsyncCallback<ShareEntity> callback);

    ApiResponse<LikeResult> likeShare(boolean async, long ugcId, AsyncCallback<LikeResult> callback);

}
