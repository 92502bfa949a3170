/*
 * Answers user info requests by passing the id straight to the injected UserListApi, with false as
 * the first argument and no callback. It returns that response directly to the caller.
 */
package com.calsalor.yiyoushuo.ui.fragment.social;

import com.calsalor.yiyoushuo.data.entity.social.UserInfoEntity;
import com.calsalor.yiyoushuo.data.remote.api2.UserListApi;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;

public class UserInfoPresenter implements UserInfoContract.UserInfoView {
    private UserListApi api;
    private UserInfoContract.UserInfoScreen view;

    public UserInfoPresenter(UserListApi api, UserInfoContract.UserInfoScreen view) {
        this.api = api;
        this.view = view;
    }

    @Override
    public ApiResponse<UserInfoEntity> getUserInfo(long userId) {
        return api.getUserInfo(false, userId, null);
    }

}
