/*
 * Contract between the login screen and its presenter. The presenter drives password, SMS-code and
 * social sign-in plus the resend countdown, and reports each outcome back through the view
 * callbacks. SMS sign-in runs in this order: sendVerifyCode, then showCountdown ticks until
 * onCountdownFinished, then loginWithPhoneCode.
 */
package com.calsalor.yiyoushuo.business.login;

import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.form.SocialLoginParam;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface LoginContract {

  interface LoginPresenter extends FragmentPresenter {

    boolean isCountingDown();

    void cancelCountdown();

    void startSocialAuth(SHARE_MEDIA share);

    /**
     * 密码登录
     */
    void loginWithPassword(String phone, String password);

    /**
     * 用户登录
     */
    void loginWithPhoneCode(String phone, String verificationCode);

    /**
     * 发送验证码
     */
    void sendVerifyCode(String phone);

    /**
     * 社交登录
     */
    void loginWithSocial(SocialLoginParam socialLoginParam, long uid);
  }

  interface LoginView {

    void onLoginSuccess(UserEntity userEntity);

    void onLoginError(String msg);

    void showCountdown(String text);

    void onCountdownFinished();

    void onCodeSent();

    void onSendCodeError(String msg);

    void onSocialLoginError(String msg);

    /**
     * Called when the server asks for the social account to be tied to one of the listed existing
     * accounts before sign-in can complete.
     */
    void onNeedBind(SocialLoginParam param, UserEntity[] uids);

    /**
     * Called after password or SMS-code sign-in with whether the user is new; social sign-in calls
     * onLoginSuccess instead.
     */
    void onNewUserChecked(boolean isNewUser);
  }
}
