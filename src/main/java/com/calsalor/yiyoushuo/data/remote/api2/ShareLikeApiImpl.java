/*
 * Implements sharing and liking of content. Both calls send only the ugcId: the share lookup as a
 * GET to the share endpoint, and the like as a POST to the content-like endpoint. Each returns the
 * requester's ApiResponse unchanged.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public class ShareLikeApiImpl implements ShareLikeApi {

    @Override
    public ApiResponse<ShareEntity> getShare(boolean async, long ugcId, AsyncCallback<ShareEntity> callback) {
        RequestParams params = RequestParams.of("ugcId", ugcId);
        ApiResponse<ShareEntity> requestResult = ApiRequester.getRequest(async, ApiUrls.UGC_SHARE_URL,
                params, ShareEntity.class, callback);
        return requestResult;
    }

    @Override
    public ApiResponse<LikeResult> likeShare(boolean async, long ugcId, AsyncCallback<LikeResult> callback) {
        RequestParams params = RequestParams.of("ugcId", ugcId);
        // This POSTs to LIKE_UGC_URL under the key ugcId, whereas CommentApiImpl.likeComment POSTs
        // to LIKE_URL with id and type.
        ApiResponse<LikeResult> requestResult = ApiRequester.postRequest(async, ApiUrls.LIKE_UGC_URL, params, LikeResult.class, callback);
        return requestResult;
    }

}
