/*
 * Gates actions behind sign-in. When UserManager reports no logged-in user, the action is not run
 * and the pop-up login screen opens with code 1 instead. The deferring variants first store the
 * action in PendingLoginActions so it can run after the login flow ends. requireLoginFragment also
 * checks for a bound phone and opens the pop-up with code 2 when none is bound.
 */
package com.calsalor.yiyoushuo.business.login;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.app.prefs.UserManager;

/**
 * 强制登录工具类
 */

public class LoginGuard {

    /**
     * Context used to launch the pop-up. From the Fragment constructor it is the host activity,
     * which is null while the fragment is detached.
     */
    private Context context;

    public LoginGuard(Fragment fragment) {
        this.context = fragment.getActivity();
    }

    public LoginGuard(Activity activity) {
        this.context = activity;
    }

    public LoginGuard(Context context) {
        this.context = context;
    }

    public static LoginGuard of(Fragment fragment) {
        return new LoginGuard(fragment);
    }

    public static LoginGuard of(Activity activity) {
        return new LoginGuard(activity);
    }

    public static LoginGuard of(Context context) {
        return new LoginGuard(context);
    }

    /**
     * Alias of of(Context).
     */
    public static LoginGuard from(Context context) {
        return of(context);
    }

    /**
     * 需要登录的接口检查工具，依赖fragment
     * @param fragment 当前页面fragment
     */
    public static void requireLoginFragment(Fragment fragment) {
        if (!UserManager.getInstance().isLoggedIn()) {
            PopWinActivity.launchPopWin(fragment.getContext(), 1);
        } else if (!UserManager.getInstance().hasBoundPhone()) {
            PopWinActivity.launchPopWin(fragment.getContext(), 2);
        }
    }

    public void runIfLoggedIn(Runnable runnable) {
        if (!UserManager.getInstance().isLoggedIn()) {
            PopWinActivity.launchPopWin(context, 1);
        } else {
            runnable.run();
        }
    }

    /**
     * Replaces any earlier stored action, because PendingLoginActions keeps just one of each kind.
     */
    public void runIfLoggedInOrDefer(Runnable runnable) {
        if (!UserManager.getInstance().isLoggedIn()) {
            //记录runnable
            PendingLoginActions.getInstance().setPendingAction(runnable);
            PopWinActivity.launchPopWin(context, 1);
        } else {
            runnable.run();
        }
    }

    /**
     * notLoginRunnable is stored for the case where the login flow ends with the user still logged
     * out.
     */
    public void runIfLoggedInOrDeferBoth(Runnable runnable, Runnable notLoginRunnable) {
        if (!UserManager.getInstance().isLoggedIn()) {
            PendingLoginActions.getInstance().setPendingActions(runnable, notLoginRunnable);
            PopWinActivity.launchPopWin(context, 1);
        } else {
            runnable.run();
        }
    }
}
