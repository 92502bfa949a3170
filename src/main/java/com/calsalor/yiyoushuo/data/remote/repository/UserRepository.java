package com.calsalor.yiyoushuo.data.remote.repository;

import cn.jpush.android.api.JPushInterface;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;

import io.reactivex.Observable;

/**
 * User source of the older phone sign-in screen (handed to its presenter): sends the verification
 * code and signs in with the phone and that code.
 */
public class UserRepository {

    /**
     * The phone is passed on unchecked.
     */
    public Observable<Object> requestVerifyCode(String phone) {
        return UserService.getInstance().requestVerificationCode(phone);
    }

    /**
     * The push registration id is read from the application at call time and sent with the phone
     * and code.
     */
    public Observable<UserEntity> login(String phone, String verificationCode) {
        // The service names its second argument a password; the sign-in sends the code there.
        return UserService.getInstance().loginWithPassword(phone, verificationCode,
                JPushInterface.getRegistrationID(AppGlobals.application));
    }
}
