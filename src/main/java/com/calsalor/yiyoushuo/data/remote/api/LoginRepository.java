/*
 * Fetches the signed-in user's profile through a GET with no parameters, expecting a UserEntity.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Signed-in user requests of the older splash screen.
 */
public class LoginRepository {
    public ApiResponse<UserEntity> fetchUserInfo(boolean async, AsyncCallback<UserEntity> callback) {
        // async and callback go straight to ApiRequester, and nothing here inspects the response.
        return ApiRequester.getRequest(async, ApiUrls.URL_USERINFO, null, UserEntity.class, callback);
    }

}
