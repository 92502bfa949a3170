package com.calsalor.yiyoushuo.ui.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * business.login.LoginGuard under the names the older screens use: the action runs when the user
 * is logged in, else the login popup opens (runAfterLogin / runWithLogin keep the action for after
 * the login).
 */
public class LoginGate extends com.calsalor.yiyoushuo.business.login.LoginGuard {

    public LoginGate(Fragment fragment) {
        super(fragment);
    }

    public LoginGate(Activity activity) {
        super(activity);
    }

    public LoginGate(Context context) {
        super(context);
    }

    public static LoginGate with(Fragment fragment) {
        return new LoginGate(fragment);
    }

    public static LoginGate with(Activity activity) {
        return new LoginGate(activity);
    }

    public static LoginGate with(Context context) {
        return new LoginGate(context);
    }

    /**
     * Same as LoginGuard.runAfterLogin: the action is kept and runs after a login, not only when
     * the user is already logged in.
     */
    public void runWithLogin(Runnable runnable) {
        runIfLoggedInOrDefer(runnable);
    }
}
