/*
 * Presenter behind the login screen. Password, SMS-code and social sign-in each send the JPush
 * registration id, store the returned user in UserManager and report to the view. Social sign-in
 * has two stages. First, the Umeng API fetches the platform account data into authListener;
 * parsePlatformInfo turns it into a SocialLoginParam, and postSocialLogin sends that. The server
 * then either signs the user in or asks to bind one of several accounts, which the view completes
 * through loginWithSocial. sendVerifyCode starts a 60-second countdown whose state isCountingDown
 * reports.
 */
package com.calsalor.yiyoushuo.business.login;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.calsalor.yiyoushuo.app.feedback.ThirdPartyKeys;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.CountDownHelper;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.data.api.meta.SocialLoginResult;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api2.UserApi;
import com.calsalor.yiyoushuo.data.remote.form.PhoneLoginForm;
import com.calsalor.yiyoushuo.data.remote.form.SocialLoginParam;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

/**
 * view must be a Fragment, because startSocialAuth and loginWithPhoneCode cast it to one.
 */
public class SocialLoginPresenter implements LoginContract.LoginPresenter {

  /**
   * Set on each countdown tick and reset on finish or cancel; read by isCountingDown.
   */
  private boolean counting;

  private LoginContract.LoginView view;

  private UMShareAPI shareApi;
  private UserApi dataSource;

  private CountDownHelper countDownTimer;

  public SocialLoginPresenter(LoginContract.LoginView view, UserApi dataSource, UMShareAPI shareApi) {
    this.view = view;
    this.dataSource = dataSource;
    this.shareApi = shareApi;
  }

  @Override
  public void startSocialAuth(SHARE_MEDIA share) {
    final FragmentActivity activity = ((Fragment) view).getActivity();
    // A detached fragment has no activity, so authorization is skipped with only a log entry and
    // no view callback.
    if (activity == null) {
      Logger.getLogger().error("SNSLoginPresenter", "activity is null");
      return;
    }

    // Authorization starts only when the platform's client app is installed; otherwise a toast
    // names the missing client, or a generic one for other platforms.
    if (shareApi.isInstall(activity, share)) {
      shareApi.getPlatformInfo(activity, share, authListener);
    } else {
      if (share == SHARE_MEDIA.WEIXIN) {
        ToastUtils.showShort(activity, "请先安装微信");
      } else if (share == SHARE_MEDIA.QQ) {
        ToastUtils.showShort(activity, "请先安装QQ");
      } else if (share == SHARE_MEDIA.SINA) {
        ToastUtils.showShort(activity, "请先安装微博");
      } else {
        ToastUtils.showShort(activity, "请先安装对应客户端");
      }
    }
  }

  @Override
  public void loginWithPhoneCode(String phone, String password) {
    // An empty argument returns silently after logging, without any view callback.
    if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(password)) {
      Logger.error("SNSLoginPresenter", "phone or pwd is empty");
      return;
    }

    PhoneLoginForm phoneLoginForm = new PhoneLoginForm(phone,
            password, JPushInterface.getRegistrationID(AppGlobals.application));

    // Uses the callback-style UserApi bound to the fragment, unlike the other sign-ins, which use
    // Rx through UserService.
    dataSource.updateUser(true, phoneLoginForm, new AsyncCallback<UserEntity>(
            (Fragment) view) {
      @Override
      public void onSuccess(ApiResponse<UserEntity> response) {
        UserEntity userEntity = response.getData();
        // Login type 0 marks phone-based sign-in, unlike the social types 1 to 3 set by the
        // parsers.
        userEntity.setLoginType(0);
        UserManager.getInstance().onLoginSuccess(userEntity);
        // isNewUser is an int flag, and only 1 counts as new.
        view.onNewUserChecked(userEntity.isNewUser() == 1);
      }

      @Override
      public void onFailure(ApiResponse response) {
        view.onLoginError(response.getErrorMsg());
      }
    });
  }

  @Override
  public void loginWithPassword(String phone, String verificationCode) {
    String registrationId = JPushInterface.getRegistrationID(AppGlobals.application);
    // The result is observed on the main thread; on failure the throwable's message goes to
    // onLoginError.
    UserService.getInstance().loginWithPassword(phone, verificationCode, registrationId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(userEntity -> handleLoginSuccess(userEntity),
            throwable -> handleLoginError(throwable));
  }

  private void handleLoginSuccess(UserEntity userEntity) throws Exception {
    userEntity.setLoginType(0);
    UserManager.getInstance().onLoginSuccess(userEntity);
    view.onNewUserChecked(userEntity.isNewUser() == 1);
  }

  private void handleLoginError(Throwable throwable) throws Exception {
    view.onLoginError(throwable.getMessage());
  }

  @Override
  public void sendVerifyCode(String phone) {
    UserService.getInstance().requestVerificationCode(phone)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> handleCodeSent(o),
            throwable -> handleSendCodeError(throwable));
  }

  private void handleCodeSent(Object o) throws Exception {
    // The timer is built once and reused on resend; cancelCountdown discards it, so the next send
    // builds a fresh one.
    if (countDownTimer == null) {
      // 60000 ms in total, ticking every 1000 ms.
      countDownTimer = new CountDownHelper(60000L, 1000L) {
        @Override
        public void onTick(long millisUnitFinished) {
          Logger.debug("kestrel", "count 1");
          // Whole seconds left, truncated; for example, 59400 ms shows "59 s".
          int counter = (int) (millisUnitFinished / 1000L);
          view.showCountdown(counter + " s");
          counting = true;
        }

        @Override
        public void onFinish() {
          Logger.debug("kestrel", "count 2");
          view.onCountdownFinished();
          counting = false;
        }
      };
    }
    // The timer starts before onCodeSent, so the view is told the code was sent after the
    // countdown is running.
    countDownTimer.start();
    view.onCodeSent();
  }

  private void handleSendCodeError(Throwable throwable) throws Exception {
    view.onSendCodeError(throwable.getMessage());
  }

  @Override
  public boolean isCountingDown() {
    return counting;
  }

  @Override
  public void cancelCountdown() {
    // No-op when no code has been sent; nulling the timer makes the next send create a new one.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      counting = false;
      countDownTimer = null;
    }
  }

  @Override
  public void loginWithSocial(SocialLoginParam param, long oldUid) {
    String registrationId = JPushInterface.getRegistrationID(AppGlobals.application);
    UserService.getInstance().bindUser(oldUid, param.getLoginType(), param.getAppId(),
        param.getOpenId(), param.getUnionId(), param.getAccessToken(), param.getNickname(), param.getGender(),
        param.getHeadImageUrl(), registrationId, oldUid == 0L)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(userEntity -> handleSocialLoginSuccess(userEntity),
            throwable -> handleSocialLoginError(throwable));
  }

  private void handleSocialLoginSuccess(UserEntity userEntity) throws Exception {
    UserManager.getInstance().onLoginSuccess(userEntity);
    view.onLoginSuccess(userEntity);
  }

  private void handleSocialLoginError(Throwable throwable) throws Exception {
    view.onSocialLoginError(throwable.getMessage());
  }

  /**
   * Receives Umeng's getPlatformInfo result. onStart does nothing; success goes on to
   * postSocialLogin; error and cancel each report a fixed message through onSocialLoginError.
   */
  private UMAuthListener authListener = new UMAuthListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
      Logger.getLogger().info("SNSLoginPresenter", "auth success");
      SocialLoginParam data = parsePlatformInfo(share_media, map);
      // data is null for an empty map or an unsupported platform.
      if (data != null) {
        postSocialLogin(data);
      } else {
        view.onSocialLoginError("授权获取信息失败");
      }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
      Logger.getLogger().info("SNSLoginPresenter", "auth error" + throwable.getMessage() + ">>");
      view.onSocialLoginError("获取授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
      Logger.getLogger().info("SNSLoginPresenter", "auth cancel");
      view.onSocialLoginError("获取授权取消");
    }
  };

  private void postSocialLogin(SocialLoginParam param) {
    // Guards direct callers, since parsePlatformInfo can return null.
    if (param == null) {
      Logger.error("SNSLoginPresenter", "post param is null");
      return;
    }
    String registrationId = JPushInterface.getRegistrationID(AppGlobals.application);
    UserService.getInstance().socialLogin(param.getLoginType(), param.getAppId(),
        param.getOpenId(), param.getUnionId(), param.getAccessToken(), param.getNickname(), param.getGender(),
        param.getHeadImageUrl(), registrationId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(socialLoginResult -> handleSocialPostResult(param, socialLoginResult),
            throwable -> handleSocialPostError(throwable));
  }

  private void handleSocialPostResult(SocialLoginParam param, SocialLoginResult socialLoginResult)
      throws Exception {
    // Every returned user gets the platform login type before either branch, so bind candidates
    // and the signed-in user both carry it.
    List<UserEntity> userEntities = socialLoginResult.userInfoResults;
    for (UserEntity userEntity : userEntities) {
      userEntity.setLoginType(param.getLoginType());
    }
    // When binding is needed, all candidates go to the view to choose from, and loginWithSocial
    // finishes later. Otherwise the first user is signed in, which needs the list to be non-empty.
    if (socialLoginResult.needBind) {
      //需要绑定
      view.onNeedBind(param, userEntities.toArray(
          new UserEntity[CollectionUtils.size(userEntities)]));
    } else {
      UserManager.getInstance().onLoginSuccess(userEntities.get(0));
      view.onLoginSuccess(userEntities.get(0));
    }
  }

  private void handleSocialPostError(Throwable throwable) throws Exception {
    view.onSocialLoginError(throwable.getMessage());
  }

  /**
   * The sign-in parameters from a platform's account data; null for an empty map or a platform
   * other than QQ, WeChat or Weibo.
   */
  public static SocialLoginParam parsePlatformInfo(SHARE_MEDIA share_media, Map<String, String> map) {
    // Stays null for any platform other than the three handled below.
    SocialLoginParam data = null;
    if (SHARE_MEDIA.QQ == share_media) {
      data = parseQqInfo(map);
    } else if (SHARE_MEDIA.WEIXIN == share_media) {
      data = parseWeixinInfo(map);
    } else if (SHARE_MEDIA.SINA == share_media) {
      data = parseSinaInfo(map);
    }
    return data;
  }

  /**
   * Weibo data gets login type 3. Gender "m" maps to 1, "f" to 2, and anything else, including a
   * missing value, to 0.
   */
  private static SocialLoginParam parseSinaInfo(Map<String, String> map) {
    if (map == null || map.isEmpty()) return null;
    SocialLoginParam param = new SocialLoginParam();
    param.setLoginType(3);
    param.setAppId(ThirdPartyKeys.qqCredentials.getAppId());
    param.setOpenId(map.get("uid"));
    param.setAccessToken(map.get("access_token"));
    param.setNickname(map.get("screen_name"));
    param.setHeadImageUrl(map.get("profile_image_url"));
    String gender = map.get("gender");
    param.setGender("m".equals(gender) ? 1 : ("f".equals(gender) ? 2 : 0));
    return param;
  }

  /**
   * WeChat data gets login type 1. Gender is parsed as an integer, and a missing or non-numeric
   * value leaves 0; for example, "1" gives 1 and "abc" gives 0.
   */
  private static SocialLoginParam parseWeixinInfo(Map<String, String> map) {
    if (map == null || map.isEmpty()) return null;
    SocialLoginParam param = new SocialLoginParam();
    param.setLoginType(1);
    param.setAppId(ThirdPartyKeys.weixinCredentials.getAppId());
    param.setOpenId(map.get("openid"));
    param.setUnionId(map.get("unionid"));
    param.setAccessToken(map.get("access_token"));
    param.setNickname(map.get("screen_name"));
    param.setHeadImageUrl(map.get("profile_image_url"));
    String gender = map.get("gender");
    int genderInt = 0;
    try {
      genderInt = Integer.valueOf(gender);
    } catch (NumberFormatException | NullPointerException e) {

    }
    param.setGender(genderInt);
    return param;
  }

  /**
   * QQ data gets login type 2. Gender arrives as the Chinese words for male and female, which map
   * to 1 and 2; any other value maps to 0.
   */
  private static SocialLoginParam parseQqInfo(Map<String, String> map) {
    if (map == null || map.isEmpty()) return null;
    SocialLoginParam param = new SocialLoginParam();
    param.setLoginType(2);
    param.setAppId(ThirdPartyKeys.qzoneCredentials.getAppId());
    param.setOpenId(map.get("openid"));
    param.setUnionId(map.get("unionid"));
    param.setAccessToken(map.get("access_token"));
    param.setNickname(map.get("screen_name"));
    param.setHeadImageUrl(map.get("profile_image_url"));
    String gender = map.get("gender");
    int genderInt = 0;
    if ("男".equals(gender)) {
      genderInt = 1;
    } else if ("女".equals(gender)) {
      genderInt = 2;
    }
    param.setGender(genderInt);
    return param;
  }
}
