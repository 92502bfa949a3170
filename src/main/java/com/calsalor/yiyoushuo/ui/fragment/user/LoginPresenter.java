/*
 * Runs the sign-in dialog's two ways in. Phone sign-in is delegated to a LoginPresenterImpl that
 * talks to the dialog through an adapter view. Platform sign-in asks UMShareAPI for the account
 * data, turns it into a SocialLoginParam and signs in through the repository. A successful
 * platform sign-in stores the user with UserManager and tells the view whether a new user signed
 * in. Pending repository work is held in one CompositeDisposable, so destroy can drop it.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.login.SocialLoginPresenter;
import com.calsalor.yiyoushuo.data.api.meta.SocialLoginResult;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.form.SocialLoginParam;
import com.calsalor.yiyoushuo.data.remote.repository.LoginRepository;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * Presenter of the sign-in dialog: the phone sign-in runs as on the phone sign-in page
 * (LoginPresenterImpl, shown through this dialog's views); a platform sign-in asks the platform for
 * the account and signs in with it. The view must be a Fragment.
 */
public class LoginPresenter implements LoginContract.Presenter {

    private final LoginContract.SnsLoginView view;
    private final LoginRepository repository;
    private final UMShareAPI shareApi;
    /**
     * Shares the repository and reaches the same view through the adapter below.
     */
    private final LoginPresenterImpl phoneLogin;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LoginPresenter(final LoginContract.SnsLoginView view, LoginRepository repository, UMShareAPI shareApi) {
        this.view = view;
        this.repository = repository;
        this.shareApi = shareApi;
        // Translates each LoginView call into the matching SnsLoginView call, so the phone flow
        // never knows which screen it reports to.
        this.phoneLogin = new LoginPresenterImpl(new LoginContract.LoginView() {
            @Override
            public void onLoginResult(boolean success) {
                view.onLoginResult(success);
            }

            @Override
            public void showError(String message) {
                view.showErrorMessage(message);
            }

            @Override
            public void showMessage(String message) {
                view.showInfoMessage(message);
            }

            @Override
            public void disableGetCode() {
                view.disableVerifyButton();
            }

            @Override
            public void setCodeText(String code) {
                view.setVerifyButtonText(code);
            }

            @Override
            public void enableGetCode() {
                view.enableVerifyButton();
            }

            @Override
            public Fragment toFragment() {
                // Throws ClassCastException unless the view is a Fragment.
                return (Fragment) view;
            }
        }, repository);
    }

    @Override
    public void login(String phone, String verificationCode) {
        phoneLogin.login(phone, verificationCode);
    }

    @Override
    public void requestVerifyCode(String phone) {
        phoneLogin.getCode(phone);
    }

    @Override
    public boolean isCountingDown() {
        return phoneLogin.isCounting();
    }

    @Override
    public void loginWithPlatform(SHARE_MEDIA platform) {
        // No activity means the fragment is not attached, so nothing happens.
        Activity activity = ((Fragment) view).getActivity();
        if (activity == null) {
            return;
        }
        // Checked first, so a missing client gives a toast instead of an authorization attempt.
        if (!shareApi.isInstall(activity, platform)) {
            view.showToast("请先安装对应客户端");
            return;
        }
        // The listener answers on completion, error or cancel; onStart does nothing.
        shareApi.getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share, int action, Map<String, String> info) {
                // Null from parsePlatformInfo ends the flow with an error message.
                SocialLoginParam param = SocialLoginPresenter.parsePlatformInfo(share, info);
                if (param != null) {
                    socialLogin(param);
                } else {
                    view.showErrorMessage("授权获取信息失败");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share, int action, Throwable throwable) {
                // An authorization error shows an error message, while a cancel shows a toast.
                view.showErrorMessage("获取授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share, int action) {
                view.showToast("获取授权取消");
            }
        });
    }

    private void socialLogin(final SocialLoginParam param) {
        // Results are observed on the main thread because both handlers touch the view.
        disposables.add(repository.socialLogin(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSocialLogin(param, result),
                        throwable -> view.showErrorMessage(throwable.getMessage())));
    }

    /** The first account the server returns is signed in. */
    private void onSocialLogin(SocialLoginParam param, SocialLoginResult result) {
        // Expects at least one account in userInfoResults.
        UserEntity user = result.userInfoResults.get(0);
        // The login type comes from the request, not from the server's reply.
        user.setLoginType(param.getLoginType());
        UserManager.getInstance().onLoginSuccess(user);
        // An isNewUser value of 1 becomes true, and any other value false.
        view.onLoginResult(user.isNewUser() == 1);
    }

    @Override
    public void destroy() {
        // clear, unlike dispose, leaves the container usable for later sign-ins.
        phoneLogin.release();
        disposables.clear();
    }
}
