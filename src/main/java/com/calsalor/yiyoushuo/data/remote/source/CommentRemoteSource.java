/*
 * Builds the tribe requests of the older tribe screens: tribe lists and recommended tribes, tribe
 * detail, joining, PK lists with their supporters, and posting. Each method fills RequestParams
 * and calls ApiRequester, with GET for reads and POST for joining and publishing, naming the
 * entity class expected back. No state is kept between calls.
 */
package com.calsalor.yiyoushuo.data.remote.source;

import com.calsalor.yiyoushuo.data.entity.tribe.PKItemEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribePostEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserListItemEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Tribe, PK and posting requests of the older tribe screens.
 */
public class CommentRemoteSource implements TribeApi {
    @Override
    public ApiResponse<TribeItemEntity[]> fetchTribes(boolean async, int page, AsyncCallback<TribeItemEntity[]> callback) {
        RequestParams params = new RequestParams();
        // Only page is sent, and the reply is an array of TribeItemEntity, typed on the
        // ApiResponse.
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.URL_SELECT_TRIBE_LIST, params, TribeItemEntity[].class, callback);
    }

    @Override
    public ApiResponse getRecommendTribes(boolean async, int page, int count, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        // Returns the same item type as fetchTribes but uses a different URL and sends an explicit
        // count.
        params.put("count", count);
        return ApiRequester.getRequest(async, ApiUrls.URL_DISCOVER_MORE_TRIBES, params, TribeItemEntity[].class, callback);
    }

    @Override
    public ApiResponse<TribeDetailEntity> getTribeDetail(boolean async, String tribeId, AsyncCallback<TribeDetailEntity> callback) {
        RequestParams params = new RequestParams();
        // tribeId is a String here but a long in requestJoinTribe.
        params.put("tribeId", tribeId);
        return ApiRequester.getRequest(async, ApiUrls.URL_TRIBE_DETAIL, params, TribeDetailEntity.class, callback);
    }

    @Override
    public ApiResponse<String> requestJoinTribe(boolean async, long tribeId, AsyncCallback<String> callback) {
        RequestParams params = new RequestParams();
        params.put("tribeId", tribeId);
        // This is a POST whose reply is read as a plain String.
        return ApiRequester.postRequest(async, ApiUrls.URL_JOIN_TRIBE, params, String.class, callback);
    }

    @Override
    public ApiResponse getPKList(boolean async, String tribeId, int page, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("tribeId", tribeId);
        // PK entries for one tribe come back a page at a time as an array of PKItemEntity.
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.URL_PK_LIST, params, PKItemEntity[].class, callback);
    }

    @Override
    public ApiResponse getPKSupportUsers(boolean async, String pkId, boolean positive, int type, int page, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("pkId", pkId);
        // positive is sent as 1 or 0: pkId "8", positive true, type 0 and page 1 send pkId=8,
        // positive=1, type=0, page=1.
        params.put("positive", positive ? 1 : 0);
        params.put("type", type);
        params.put("page", page);
        // Supporters are read as rows of UserListItemEntity.
        return ApiRequester.getRequest(async, ApiUrls.URL_PK_USER_LIST, params, UserListItemEntity[].class, callback);
    }

    @Override
    public ApiResponse createPost(boolean async, String tribeId, String title, String content, String images, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("tribeId", tribeId);
        params.put("title", title);
        params.put("content", content);
        // images is a single string built by the caller; the four fields go out in a POST, and the
        // created post is read as TribePostEntry.
        params.put("images", images);
        return ApiRequester.postRequest(async, ApiUrls.URL_PUBLISH_POST, params, TribePostEntry.class, callback);
    }

}
