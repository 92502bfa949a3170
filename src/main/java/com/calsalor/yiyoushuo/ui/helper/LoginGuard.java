package com.calsalor.yiyoushuo.ui.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * business.login.LoginGuard under the names the older screens use: the action runs when the user
 * is logged in, else the login popup opens (runAfterLogin / runWithLogin keep the action for after
 * the login).
 */
public class LoginGuard extends com.calsalor.yiyoushuo.business.login.LoginGuard {

    public LoginGuard(Fragment fragment) {
        super(fragment);
    }

    public LoginGuard(Activity activity) {
        super(activity);
    }

    public LoginGuard(Context context) {
        super(context);
    }

    public static LoginGuard with(Fragment fragment) {
        return new LoginGuard(fragment);
    }

    public static LoginGuard with(Activity activity) {
        return new LoginGuard(activity);
    }

    public static LoginGuard with(Context context) {
        return new LoginGuard(context);
    }

    /**
     * execute, run and check are the same call under the names older callers use. None of them
     * keeps the action for after a login.
     */
    public void execute(Runnable runnable) {
        runIfLoggedIn(runnable);
    }

    public void run(Runnable runnable) {
        runIfLoggedIn(runnable);
    }

    public void check(Runnable runnable) {
        runIfLoggedIn(runnable);
    }

    /**
     * Of the names here, only this one keeps the action for after a login.
     */
    public void runAfterLogin(Runnable runnable) {
        runIfLoggedInOrDefer(runnable);
    }
}
