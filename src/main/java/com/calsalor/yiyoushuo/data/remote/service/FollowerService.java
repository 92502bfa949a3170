/*
 * Implements FanService: the two list calls GET one page of a user's fans or follows, and follow
 * POSTs the target user id, which toggleFollow reuses. No state is held, so the calls are
 * independent.
 */
package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.entity.social.FanItems;
import com.calsalor.yiyoushuo.data.entity.social.FollowerEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Fan, follow and following requests (fansUsers, folowUsers, followUser).
 */
public class FollowerService implements FanService {
    @Override
    public ApiResponse<FanItems> getFans(boolean async, int page, int count, String userId, AsyncCallback<FanItems> callback) {
        // page, count and userId go out as given: page 1, count 20 and userId "9" give page=1,
        // count=20, userId=9.
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("count", count);
        params.put("userId", userId);
        return ApiRequester.getRequest(async, ApiUrls.URL_FANS_USERS, params, FanItems.class, callback);
    }

    @Override
    public ApiResponse<FanItems> getFollows(boolean async, int page, int count, String userId, AsyncCallback<FanItems> callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("count", count);
        params.put("userId", userId);
        // Uses the same keys as getFans and differs only in the URL, so both share one FanItems
        // result shape.
        return ApiRequester.getRequest(async, ApiUrls.URL_FOLLOW_USERS, params, FanItems.class, callback);
    }

    @Override
    public ApiResponse<FollowerEntity> follow(boolean async, long userId, AsyncCallback<FollowerEntity> callback) {
        RequestParams params = new RequestParams();
        // The target is sent under followUserId, not userId, and as a POST.
        params.put("followUserId", userId);
        return ApiRequester.postRequest(async, ApiUrls.URL_FOLLOW_USER, params, FollowerEntity.class, callback);
    }

    /**
     * The server toggles the follow state, so following and unfollowing are the same request.
     */
    @Override
    public ApiResponse<FollowerEntity> toggleFollow(boolean async, long userId, AsyncCallback<FollowerEntity> callback) {
        // Passes every argument through unchanged, so both calls reach the same URL with the same
        // followUserId.
        return follow(async, userId, callback);
    }
}
