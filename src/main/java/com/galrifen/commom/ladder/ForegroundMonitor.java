package com.galrifen.commom.ladder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Description: 前台后台切换的监听
 */
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    private static class InstanceHolder {
        static ForegroundMonitor instance = new ForegroundMonitor();
    }

    private int startedCount;
    private boolean isForeground;

    /**
     * Starts as foreground so the first resume logs nothing.
     */
    private ForegroundMonitor() {
        startedCount = 0;
        isForeground = true;
    }

    public static ForegroundMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isForeground() {
        return isForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts started minus stopped activities; reaching zero means no activity is visible.
        startedCount += 1;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isForeground) {
            isForeground = true;
            LadderLogger.logDebug("goto foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Rotation stops then starts an activity again, so this can briefly reach zero and trigger
        // an extra upload.
        startedCount -= 1;
        if (startedCount == 0) {
            isForeground = false;
            LadderLogger.logDebug("goto background");
            LadderManager.getInstance().triggerUpload();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Fires only when no activity is still started, so it may upload again right after
        // onActivityStopped already did.
        if (startedCount == 0) {
            LadderLogger.logDebug("all activity destroyed");
            LadderManager.getInstance().triggerUpload();
        }
    }
}
