/*
 * Tracks each activity of the app through the Android lifecycle callbacks. On creation it pushes
 * the activity onto ActivityStack, colors its status bar and rescales its display density. On
 * destruction it removes the activity again. If the stack is empty and the created activity is not
 * MainActivity, that activity is finished and MainActivity is launched instead. A started-activity
 * counter detects when the app as a whole leaves or returns to the screen; it then toggles
 * ActivityStack's finish suppression and posts ENTER_BACKGROUND or ENTER_FOREGROUND on the
 * EventBus.
 */
package com.calsalor.yiyoushuo.app.prefs;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.bilibili.boxing.impl.ui.BoxingActivity;
import com.bilibili.boxing.impl.ui.BoxingViewActivity;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.ActivityStack;
import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.image.ImageBrowseActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.business.post.PopWriteActivity;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StatusBarUtil;

public class AppActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Density and scaled density of the application's display metrics, captured on the first
     * adaptation before any rewrite. They are static, so they persist across activities;
     * baseScaledDensity is later refreshed when the font scale changes.
     */
    private static float baseDensity;
    private static float baseScaledDensity;

    /**
     * Number of activities between onActivityStarted and onActivityStopped; reaching zero means
     * none of them is visible.
     */
    private int startedCount;

    /**
     * Starts true, so the first resume after launch does not post ENTER_FOREGROUND; only a resume
     * after the count fell to zero does.
     */
    private boolean isForeground = true;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.info("vincent", "onActivityCreated : " + activity.toString());
        if (AppEnv.isDebugMode()) {
            ActivityStack.getInstance().dumpActivities();
        }
        // With an empty stack, a non-main activity is finished and never pushed, and MainActivity
        // is started in a new task with clear-top. The return skips styling and density work for
        // the discarded activity.
        if (ActivityStack.getInstance().isStackEmpty() && !(activity instanceof MainActivity)) {
            activity.finish();
            Logger.debug("vincent", "start main from activity manager");
            Context context = AppGlobals.application;
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return;
        }
        ActivityStack.getInstance().pushActivity(activity);
        applyWindowStyle(activity);
        adaptScreenDensity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.debug("vincent", "activity started:" + activity);
        // When switching between activities, the next one starts before the previous one stops, so
        // the count stays above zero and no background event fires.
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.debug("vincent", "activity resumed:" + activity);
        if (!isForeground) {
            isForeground = true;
            ActivityStack.getInstance().setSuppressFinish(true);
            EventBus.getInstance().post(EventCodes.ENTER_FOREGROUND);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.debug("vincent", "activity stoped:" + activity);
        // Pre-decrement, so the check sees the new count; going from 1 to 0 marks the app moving
        // to the background.
        if ((--startedCount) == 0) {
            isForeground = false;
            ActivityStack.getInstance().setSuppressFinish(false);
            EventBus.getInstance().post(EventCodes.ENTER_BACKGROUND);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
    }

    /**
     * Scales density so that the screen width equals 375dp
     */
    private void adaptScreenDensity(Activity activity) {
        // MainActivity is left with its density untouched.
        if (activity instanceof MainActivity) {
            return;
        }
        final Application application = AppGlobals.application;
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // baseDensity is zero only before the first capture, so later calls keep the original
        // values even though the same application DisplayMetrics object is overwritten further
        // down.
        if (baseDensity == 0) {
            baseDensity = displayMetrics.density;
            baseScaledDensity = displayMetrics.scaledDensity;
        }
        // A new callback is registered on each call. Each one re-reads baseScaledDensity from the
        // application metrics when a configuration with a positive font scale arrives.
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (newConfig != null && newConfig.fontScale > 0) {
                    baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                }

            }

            @Override
            public void onLowMemory() {

            }
        });

        //design width in dp
        int baseScreenWidth = 375;
        int sreenSize;

        int orientation = activity.getResources().getConfiguration().orientation;
        // In landscape the height is used, so the 375 dp design width maps onto the screen's
        // height rather than its width.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            sreenSize = displayMetrics.heightPixels;
        } else {
            sreenSize = displayMetrics.widthPixels;
        }
        // Example: 1080 px in portrait gives 1080 / 375 = 2.88 density and densityDpi (int) (2.88
        // * 160) = 460. With base density 3.0 and base scaled density 3.3, the scaled density
        // becomes 3.3 / 3.0 * 2.88 = 3.168, which keeps the user's font scale ratio.
        float targetDensity = sreenSize * 1.f / baseScreenWidth;
        int targetDensityDpi = (int) (targetDensity * 160);
        float targetScaledDensity = baseScaledDensity / baseDensity * targetDensity;
        // The application metrics and the activity metrics both receive the same values, so
        // resources resolved through either context use the adapted density.
        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        displayMetrics = activity.getResources().getDisplayMetrics();
        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;
    }

    /**
     * 给每个Activity添加StatusBar
     */
    private void applyWindowStyle(Activity activity) {
        // GameDetailActivity gets a translucent status bar and MainActivity is left alone. Every
        // other activity gets a solid color: black for image browsing and the picker screens, the
        // pop colors for the two pop activities, and colorSecondary otherwise.
        if (activity instanceof GameDetailActivity) {
            StatusBarUtil.setTranslucentStatus(activity);
            return;
        }
        if (activity instanceof MainActivity) {
            return;
        }
        if (activity instanceof ImageBrowseActivity
                || activity instanceof BoxingActivity
                || activity instanceof BoxingViewActivity) {
            StatusBarUtil.setStatusBarColor(
                    activity,
                    Color.BLACK,
                    false);
        } else if (activity instanceof PopWinActivity) {
            StatusBarUtil.setStatusBarColor(activity, ResourceUtils.getColor(R.color.bg_pop_win_dark), false);
        } else if (activity instanceof PopWriteActivity) {
            StatusBarUtil.setStatusBarColor(activity, ResourceUtils.getColor(R.color.bg_pop_win_light), true);
        } else {
            StatusBarUtil.setStatusBarColor(
                    activity,
                    ResourceUtils.getColor(R.color.colorSecondary),
                    true);
        }
    }
}
