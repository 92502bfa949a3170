/*
 * Converts dp and sp to pixels and reports the screen size, using the Application and Resources
 * saved by init. init must run before any method except the Context overload of dp2px. Screen
 * width and height are read once from the default display and cached, with -1 marking a value not
 * yet read. getShortSide and getLongSide choose between those cached values by the current
 * orientation.
 */
package com.calsalor.yiyoushuo.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    private static int screenWidth = -1;
    private static int screenHeight = -1;
    private static Application application;
    private static Resources resources;

    public static void init(Application application) {
        ScreenUtils.application = application;
        ScreenUtils.resources = application.getResources();
    }

    public static int dp2px(float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.75, 10 dp is 27.5
        // and becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(Context ctx, float dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int sp2px(float sp) {
        // scaledDensity includes the user's font size setting, so sp values follow it.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int getScreenWidth() {
        // Only the first call queries the display; later calls return the stored value, even after
        // a rotation.
        if (screenWidth == -1) {
            WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == -1) {
            WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }

    public static int getShortSide() {
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return getScreenWidth();
        } else {
            return getScreenHeight();
        }
    }

    public static int getLongSide() {
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return getScreenHeight();
        } else {
            return getScreenWidth();
        }
    }
}
