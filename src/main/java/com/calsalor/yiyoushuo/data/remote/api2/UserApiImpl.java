/*
 * Fetches user lists and single user records: follow and fan lists, recommendations, one user by
 * id, and profile info. The list calls share one shape, page and count plus an optional targetUID,
 * and ask ApiRequester to parse an array of UserListItemEntity. Calls are independent and
 * stateless, returning ApiRequester's response and forwarding the async flag and callback.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.social.UserInfoEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserListItemEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public class UserApiImpl implements UserListApi {
    @Override
    public ApiResponse<UserListItemEntity[]> getFollowUsers(boolean async, long uid, int cursor, int count, AsyncCallback<UserListItemEntity[]> asyncCallback) {
        RequestParams params = RequestParams.of("page", cursor);
        params.put("count", count);
        // A uid of 0 leaves targetUID out entirely, so no target user is named; any other value,
        // e.g. 42, adds targetUID=42.
        if (uid != 0) {
            params.put("targetUID", uid);
        }
        return ApiRequester.getRequest(async, ApiUrls.fansUsersUrl, params, UserListItemEntity[].class, asyncCallback);
    }

    @Override
    public ApiResponse<UserListItemEntity[]> getFans(boolean async, long uid, int cursor, int count, AsyncCallback<UserListItemEntity[]> asyncCallback) {
        RequestParams params = RequestParams.of("page", cursor);
        params.put("count", count);
        // Same zero check as getFollowUsers: 0 omits targetUID, any other uid is sent as
        // targetUID.
        if (uid != 0) {
            params.put("targetUID", uid);
        }
        return ApiRequester.getRequest(async, ApiUrls.followUsersUrl, params, UserListItemEntity[].class, asyncCallback);
    }

    @Override
    public ApiResponse<UserListItemEntity[]> getRecommendUsers(boolean async, int cursor, int count, AsyncCallback<UserListItemEntity[]> asyncCallback) {
        // Recommendations take no user id, only page and count.
        RequestParams params = RequestParams.of("page", cursor);
        params.put("count", count);
        return ApiRequester.getRequest(async, ApiUrls.discoverMoreUsersUrl, params, UserListItemEntity[].class, asyncCallback);
    }

    @Override
    public ApiResponse<UserListItemEntity> getUser(boolean async, long uid, AsyncCallback<UserListItemEntity> asyncCallback) {
        // Sends targetUID by POST to ApiUrls.followUserUrl and parses the reply as a single
        // UserListItemEntity.
        RequestParams params = RequestParams.of("targetUID", uid);
        return ApiRequester.postRequest(async, ApiUrls.followUserUrl, params, UserListItemEntity.class, asyncCallback);
    }

    @Override
    public ApiResponse<UserInfoEntity> getUserInfo(boolean async, long uid, AsyncCallback<UserInfoEntity> asyncCallback) {
        // Profile info uses GET with the same targetUID key and is parsed as UserInfoEntity.
        RequestParams params = RequestParams.of("targetUID", uid);
        return ApiRequester.getRequest(async, ApiUrls.userinfoUrl, params, UserInfoEntity.class, asyncCallback);
    }
}
