package com.calsalor.yiyoushuo.data.remote.repository;

import cn.jpush.android.api.JPushInterface;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.data.api.meta.SocialLoginResult;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.remote.form.SocialLoginParam;

import io.reactivex.Observable;

/**
 * Sign-in source of the older social sign-in screen (handed to its presenter): the phone sign-in
 * of UserRepository plus the sign-in with a platform account.
 */
public class LoginRepository extends UserRepository {

    /**
     * The platform account fields are passed as given. The push registration id of this device is
     * read from the application each time this is called.
     */
    public Observable<SocialLoginResult> socialLogin(SocialLoginParam param) {
        return UserService.getInstance().socialLogin(param.getLoginType(), param.getAppId(), param.getOpenId(),
                param.getUnionId(), param.getAccessToken(), param.getNickname(), param.getGender(),
                param.getHeadImageUrl(), JPushInterface.getRegistrationID(AppGlobals.application));
    }
}
