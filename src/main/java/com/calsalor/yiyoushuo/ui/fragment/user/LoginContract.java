/*
 * Declares the contracts for two sign-in flows. LoginPresenter and LoginView drive phone sign-in
 * with a verification code whose resend button counts down, and Presenter with SnsLoginView adds
 * sign-in through a social platform. LoginPresenter maps each LoginView call onto the matching
 * SnsLoginView call.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Contracts of the older sign-in screens: the phone sign-in page (LoginView, LoginPresenter) and
 * the sign-in dialog with platform accounts (SnsLoginView, Presenter).
 */
public interface LoginContract {

    interface LoginPresenter extends FragmentPresenter {

        /** True while the resend count-down runs. */
        boolean isCounting();

        void login(String phone, String verificationCode);

        void getCode(String phone);
    }

    interface LoginView {

        /** Signed in; true when the new account still has to fill in its profile. */
        void onLoginResult(boolean success);

        void showError(String message);

        void showMessage(String message);

        void disableGetCode();

        /** The count-down text of the get-code button. */
        void setCodeText(String code);

        void enableGetCode();

        /**
         * LoginPresenter's adapter returns the dialog view cast to Fragment.
         */
        Fragment toFragment();
    }

    interface Presenter {

        /**
         * The platform's client app must be installed before this goes on.
         */
        void loginWithPlatform(SHARE_MEDIA platform);

        void login(String phone, String verificationCode);

        void requestVerifyCode(String phone);

        boolean isCountingDown();

        /**
         * Releases the phone sign-in and drops pending platform sign-in results.
         */
        void destroy();
    }

    interface SnsLoginView {

        void closeDialog();

        void showToast(String text);

        /** Signed in; true when the new account still has to fill in its profile. */
        void onLoginResult(boolean isNeedComplementInfo);

        void showErrorMessage(String message);

        void showInfoMessage(String message);

        void disableVerifyButton();

        void setVerifyButtonText(String text);

        void enableVerifyButton();
    }
}
