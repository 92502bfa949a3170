/*
 * Builds a profile form from the nickname, gender and avatar file and hands it to the user API. On
 * success it stores the returned user, keeping the token already held, posts the update on the
 * event bus and tells the view. On failure it passes the server's error text to the view.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api2.UserApi;
import com.calsalor.yiyoushuo.data.remote.form.ProfileUpdateForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.EventCodes;

import java.io.File;

public class ComplementUserInfoPresenterImpl implements ComplementUserInfoContract.ComplementUserInfoPresenter {
    private UserApi api;
    private ComplementUserInfoContract.ComplementUserInfoView view;


    public ComplementUserInfoPresenterImpl(ComplementUserInfoContract.ComplementUserInfoView view, UserApi api) {
        this.api = api;
        this.view = view;

    }

    @Override
    public void submitInfo(String name, int gender, File avatarFile) {
        // A null or absent avatar file is only logged, and the form is still sent with whatever
        // file reference was given.
        if (avatarFile == null || !avatarFile.exists()) {
            Logger.getLogger().info("ComplementUserInfoPresenter", "avatar file is not exist");
        }
        ProfileUpdateForm profileUpdateForm = new ProfileUpdateForm();
        profileUpdateForm.setAvatar(avatarFile);
        profileUpdateForm.setNickname(name);
        profileUpdateForm.setGender(gender);

        // The view is cast to Fragment for the callback, so a view that is not a Fragment throws
        // ClassCastException here.
        api.updateUserInfo(true, profileUpdateForm, new AsyncCallback<UserEntity>((Fragment) view) {
            @Override
            public void onSuccess(ApiResponse<UserEntity> response) {
                UserEntity data = response.getData();
                // Copies the current token onto the returned user before it replaces the stored
                // one, so the stored user keeps that token.
                data.setToken(UserManager.getInstance().getToken());
                EventBus.getInstance().post(EventCodes.USER_INFO_UPDATED);
                UserManager.getInstance().updateUser(data);
                view.onSuccess();
            }

            @Override
            public void onFailure(ApiResponse<UserEntity> response) {
                view.onSubmitError(response.getErrorMsg());
            }


        });

    }

}
