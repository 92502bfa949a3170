/*
 * Calls the account endpoints that take no user id: phone login, current-user refresh, profile
 * update, and the home, level, coin and weekly ranking views. Form objects convert themselves to
 * RequestParams before being posted, while the plain reads pass null params or a single page key
 * to getRequest. Each method returns whatever ApiRequester gives back and keeps no state of its
 * own.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.user.CenterEntity;
import com.calsalor.yiyoushuo.data.entity.user.MyCoinEntry;
import com.calsalor.yiyoushuo.data.entity.user.MyLevelEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.entity.user.WeeklyExpRankEntry;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.form.PhoneLoginForm;
import com.calsalor.yiyoushuo.data.remote.form.ProfileUpdateForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public class UserAccountApiImpl implements UserApi {
    @Override
    public ApiResponse<UserEntity> updateUser(boolean async, PhoneLoginForm formParams, AsyncCallback<UserEntity> asyncCallback) {
        // PhoneLoginForm builds its own params, so the fields sent are decided by the form; the
        // call posts to the phone login URL and parses a UserEntity.
        RequestParams requestParams = formParams.toRequestParams();
        return ApiRequester.postRequest(async, ApiUrls.phoneLoginUrl, requestParams, UserEntity.class, asyncCallback);
    }

    @Override
    public ApiResponse<UserEntity> getCurrentUser(boolean async, AsyncCallback<UserEntity> asyncCallback) {
        // The current user is fetched by posting empty params to the refresh-token endpoint, so
        // nothing identifying the user is added here.
        RequestParams params = new RequestParams();
        return ApiRequester.postRequest(async, ApiUrls.refreshTokenUrl, params, UserEntity.class, asyncCallback);
    }

    @Override
    public ApiResponse<UserEntity> updateUserInfo(boolean async, ProfileUpdateForm formParams, AsyncCallback<UserEntity> asyncCallback) {
        // Profile fields come from ProfileUpdateForm.toRequestParams and go out by POST, with the
        // updated user parsed from the reply.
        RequestParams params = formParams.toRequestParams();
        return ApiRequester.postRequest(async, ApiUrls.updateUserinfoUrl, params, UserEntity.class, asyncCallback);
    }

    @Override
    public ApiResponse<CenterEntity> getCenter(boolean async, AsyncCallback<CenterEntity> asyncCallback) {
        // Passes null rather than an empty RequestParams, as getMyLevel and getMyCoins do as well.
        return ApiRequester.getRequest(async, ApiUrls.myHomeUrl, null, CenterEntity.class, asyncCallback);
    }


    @Override
    public ApiResponse<MyLevelEntry> getMyLevel(boolean async, AsyncCallback<MyLevelEntry> asyncCallback) {
        return ApiRequester.getRequest(async, ApiUrls.myLevelUrl, null, MyLevelEntry.class, asyncCallback);
    }

    @Override
    public ApiResponse<MyCoinEntry> getMyCoins(boolean async, AsyncCallback<MyCoinEntry> asyncCallback) {
        return ApiRequester.getRequest(async, ApiUrls.myCoinUrl, null, MyCoinEntry.class, asyncCallback);
    }

    @Override
    public ApiResponse<WeeklyExpRankEntry> getWeeklyExpRank(boolean async, int cursor, AsyncCallback<WeeklyExpRankEntry> asyncCallback) {
        // Only the page key is sent, so cursor 1 requests page=1 of the weekly ranking.
        return ApiRequester.getRequest(async, ApiUrls.weekExpRankingListUrl,
                RequestParams.of("page", cursor), WeeklyExpRankEntry.class, asyncCallback);
    }
}
