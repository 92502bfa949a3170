/*
 * Process-wide holder for at most one action to run after sign-in and one to run if sign-in is
 * abandoned. runPendingActions, called once the login flow is over, posts whichever action matches
 * the current login state to the main thread after 500 ms, then clears both, so a stored action
 * runs at most once.
 */
package com.calsalor.yiyoushuo.business.login;

import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;

/**
 * 记录未登录时点击的任务
 */

public class PendingLoginActions {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        static PendingLoginActions INSTANCE = new PendingLoginActions();
    }

    private PendingLoginActions() {
    }

    public static PendingLoginActions getInstance() {
        return Holder.INSTANCE;
    }

    private Runnable pendingLoggedInAction;

    private Runnable pendingNotLoggedInAction;

    public void runPendingActions() {
        if (UserManager.getInstance().isLoggedIn() && pendingLoggedInAction != null) {
            ThreadDispatcher.getInstance().postToMainDelayed(pendingLoggedInAction, 500L);
        }
        if (!UserManager.getInstance().isLoggedIn() && pendingNotLoggedInAction != null) {
            ThreadDispatcher.getInstance().postToMainDelayed(pendingNotLoggedInAction, 500L);
        }

        // Both fields are cleared whatever the state, so the action that did not match is dropped;
        // for example, a logged-in user's not-logged-in action never runs.
        pendingLoggedInAction = null;
        pendingNotLoggedInAction = null;
    }

    /**
     * Leaves any stored not-logged-in action in place.
     */
    public void setPendingAction(Runnable action) {
        pendingLoggedInAction = action;
    }

    public void setPendingActions(Runnable loggedInAction, Runnable notLoggedInAction) {
        pendingLoggedInAction = loggedInAction;
        pendingNotLoggedInAction = notLoggedInAction;
    }
}
