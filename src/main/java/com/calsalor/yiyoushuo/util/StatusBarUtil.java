/*
 * Sets an activity window's status bar according to the API level. On API 19-20 the only option is
 * the translucent flag. From API 21 the window draws the bar itself with a chosen colour, and from
 * API 23 the icon tone can be switched as well. Both public setters write to the same window, so a
 * later setStatusBarColor call replaces the transparent colour left by setTranslucentStatus.
 */
package com.calsalor.yiyoushuo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and translucency of an activity window.
 */
public class StatusBarUtil {

    /**
     * True from API 19 (KitKat) on, the first level with a translucent status flag; below it
     * setTranslucentStatus does nothing.
     */
    public static boolean isTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void setTranslucentStatus(Activity activity) {
        if (!isTranslucentStatusBar()) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the translucent flag is cleared and the window draws the bar background;
            // the layout flags put content under the bar, and colour 0 makes the bar fully
            // transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(0);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Colours the status bar; lightBar asks for dark icons (API 23+).
     */
    public static void setStatusBarColor(Activity activity, int color, boolean lightBar) {
        // Below API 21 there is no way to set a bar colour, so the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Starts from the current flags and changes only the light-bar bit, so other flags,
            // such as the layout flags set by setTranslucentStatus, are kept.
            flags = lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform dimen resource; if the lookup finds no identifier (id
        // 0), the method returns 0 instead of throwing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
