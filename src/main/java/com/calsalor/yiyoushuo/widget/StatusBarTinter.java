/*
 * Aliases that forward to the inherited StatusBarHelper methods; only setStatusBarTranslucent adds
 * a step, combining the translucent setup with a tinted colour.
 */
package com.calsalor.yiyoushuo.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calsalor.yiyoushuo.util.StatusBarUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Other names of the StatusBarHelper calls.
 */
public class StatusBarTinter extends StatusBarHelper {

    public static void tintStatusBar(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void tintStatusBar(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    public static void tintStatusBarWithAlpha(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    /**
     * Content under the bar, tinted with the colour at the given alpha.
     */
    public static void setStatusBarTranslucent(Activity activity, int color, int alpha) {
        // Order matters: on API 21+ setTranslucentStatus sets the bar colour to 0, and the
        // following setStatusBarColor replaces it with the tinted colour while content stays under
        // the bar.
        StatusBarUtil.setTranslucentStatus(activity);
        setStatusBarColor(activity, color, alpha);
    }

    public static void tintStatusBarTranslucent(Activity activity, int color, int alpha) {
        setStatusBarTranslucent(activity, color, alpha);
    }

    public static void setupCollapsing(Activity activity, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
                                       CollapsingToolbarLayout collapsingToolbarLayout, ViewGroup contentLayout,
                                       View shadowView, View toolbar) {
        setupCollapsingToolbar(activity, coordinatorLayout, appBarLayout, collapsingToolbarLayout, contentLayout, shadowView, toolbar);
    }
}
