/*
 * Declares the user's own operations: updating the user from a phone login form, updating profile
 * fields from a profile form, and reading the current user, center data, level, coins and a paged
 * weekly experience ranking.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.user.CenterEntity;
import com.calsalor.yiyoushuo.data.entity.user.MyCoinEntry;
import com.calsalor.yiyoushuo.data.entity.user.MyLevelEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.entity.user.WeeklyExpRankEntry;
import com.calsalor.yiyoushuo.data.remote.form.PhoneLoginForm;
import com.calsalor.yiyoushuo.data.remote.form.ProfileUpdateForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public interface UserApi {

    ApiResponse<WeeklyExpRankEntry> getWeeklyExpRank(boolean async, int page, AsyncCallback<WeeklyExpRankEntry> callback);
    ApiResponse<UserEntity> updateUser(boolean async, PhoneLoginForm form, AsyncCallback<UserEntity> callback);
    ApiResponse<UserEntity> updateUserInfo(boolean async, ProfileUpdateForm form, AsyncCallback<UserEntity> callback);
    /**
     * The calls from getCurrentUser onward take no id, so the caller does not choose which user
     * they address.
     */
    ApiResponse<UserEntity> getCurrentUser(boolean async, AsyncCallback<UserEntity> callback);
    ApiResponse<CenterEntity> getCenter(boolean async, AsyncCallback<CenterEntity> callback);
    ApiResponse<MyLevelEntry> getMyLevel(boolean async, AsyncCallback<MyLevelEntry> callback);
    ApiResponse<MyCoinEntry> getMyCoins(boolean async, AsyncCallback<MyCoinEntry> callback);

}
