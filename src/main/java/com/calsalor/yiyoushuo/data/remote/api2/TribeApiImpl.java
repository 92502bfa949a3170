/*
 * Builds tribe, post and reward requests. Each method packs its ids and paging values into a fresh
 * RequestParams and sends them through ApiRequester, naming the endpoint from ApiUrls and the
 * class the reply is parsed into. Reads use getRequest, and getReward is the only call here that
 * uses postRequest. No state is shared between calls, so they can run in any order, and the async
 * flag and callback are passed through untouched.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.tribe.PostDetailEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.RewardEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.RewardUserEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribePosts;
import com.calsalor.yiyoushuo.data.entity.user.UserListItemEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public class TribeApiImpl implements TribeApi {
    @Override
    public ApiResponse<TribeDetailEntity> getTribeDetail(boolean async, long tribeId, AsyncCallback<TribeDetailEntity> asyncCallback) {
        RequestParams params = RequestParams.of("tribeId", tribeId);
        return ApiRequester.getRequest(async, ApiUrls.tribeDetailUrl, params, TribeDetailEntity.class, asyncCallback);
    }

    @Override
    public ApiResponse<TribeItemEntity[]> getTribes(boolean async, int cursor, int count, AsyncCallback<TribeItemEntity[]> asyncCallback) {
        // The cursor argument goes out under the key page, and count beside it sets the page size,
        // so cursor 2 with count 20 sends page=2 and count=20.
        RequestParams params = RequestParams.of("page", cursor);
        params.put("count", count);
        return ApiRequester.getRequest(async, ApiUrls.tribeSignPath, params, TribeItemEntity[].class, asyncCallback);
    }

    @Override
    public ApiResponse<UserListItemEntity[]> getTribeMembers(boolean async, long tribeId, int cursor, AsyncCallback<UserListItemEntity[]> asyncCallback) {
        // Member lists page by cursor and tribeId only; no count is sent, so the page size is
        // whatever the endpoint uses by default.
        RequestParams params = RequestParams.of("page", cursor);
        params.put("tribeId", tribeId);
        return ApiRequester.getRequest(async, ApiUrls.tribeMembersUrl, params, UserListItemEntity[].class, asyncCallback);
    }

    @Override
    public ApiResponse<TribePosts> getTribePosts(boolean async, long tribeId, int cursor, AsyncCallback asyncCallback) {
        // Params start empty and are filled key by key, giving tribeId and page, e.g. tribeId=7
        // and page=1 for the first page of tribe 7.
        RequestParams params = new RequestParams();
        params.put("tribeId", tribeId);
        params.put("page", cursor);
        return ApiRequester.getRequest(async, ApiUrls.newTribePostListPath, params, TribePosts.class, asyncCallback);
    }


    /**
     * Fetches one post by postId, with the type parameter always sent as 1 and the reply parsed as
     * PostDetailEntity.
     */
    public ApiResponse<PostDetailEntity> getPostDetail(boolean async, long postId, AsyncCallback<PostDetailEntity> asyncCallback) {
        RequestParams params = new RequestParams();
        params.put("postId", postId);
        params.put("postId", postId);
        params.put("type", 1);
        return ApiRequester.getRequest(async, ApiUrls.postDetailUrl, params, PostDetailEntity.class, asyncCallback);
    }

    @Override
    public ApiResponse<RewardEntity> getReward(boolean async, long ugcId, int number, AsyncCallback<RewardEntity> asyncCallback) {
        // Sent with postRequest, unlike the other calls here, carrying the ugc item id and the
        // number chosen by the caller; the reply is parsed as RewardEntity.
        RequestParams params = new RequestParams();
        params.put("ugcId", ugcId);
        params.put("number", number);
        return ApiRequester.postRequest(async, ApiUrls.hitRewardUrl, params, RewardEntity.class, asyncCallback);
    }

    @Override
    public ApiResponse<RewardUserEntity[]> getRewardUsers(boolean async, long ugcId, int page, AsyncCallback<RewardUserEntity[]> asyncCallback) {
        // Pages the users listed for one ugc item; page is sent as given, with no count.
        RequestParams params = new RequestParams();
        params.put("ugcId", ugcId);
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.hitRankingUrl, params, RewardUserEntity[].class, asyncCallback);
    }
}
