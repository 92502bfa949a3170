/*
 * Forwards colour requests to StatusBarUtil, always with the light-bar flag off, after folding any
 * alpha into the colour through ColorUtils.withAlpha. The collapsing-header setup makes the status
 * bar translucent and then moves the toolbar down by the status bar height. Of its view arguments,
 * only activity and toolbar are read.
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
 * Status bar colour of the older screens (alpha 0-255 over the colour), and the translucent bar
 * over a collapsing header.
 */
public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtil.setStatusBarColor(activity, color, false);
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        // withAlpha clamps the alpha to 0-255; alpha 0 gives a fully transparent bar whatever the
        // colour.
        StatusBarUtil.setStatusBarColor(activity, ColorUtils.withAlpha(alpha, color), false);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setColor(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    public static void setColorWithAlpha(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    /**
     * Draws the header under a transparent status bar and moves the toolbar below the bar.
     */
    public static void setupCollapsingToolbar(Activity activity, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
                                              CollapsingToolbarLayout collapsingToolbarLayout, ViewGroup contentLayout,
                                              View shadowView, View toolbar) {
        // Runs first so the header can draw under the bar; below API 19 this does nothing, yet the
        // toolbar below is still padded.
        StatusBarUtil.setTranslucentStatus(activity);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        // The tag marks the toolbar as already moved, so a second call does not add the height
        // again; a toolbar that already carries any other tag is never moved.
        if (toolbar != null && toolbar.getTag() == null) {
            toolbar.setTag(Boolean.TRUE);
            // Top padding grows by the bar height, so the toolbar's content sits below the status
            // bar drawn over it.
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
            // Only a fixed height is grown; wrap_content and match_parent are negative constants,
            // so they are left as they are and the padding alone moves the content.
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                toolbar.setLayoutParams(lp);
            }
        }
    }

    public static void setupTranslucent(Activity activity, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
                                        CollapsingToolbarLayout collapsingToolbarLayout, ViewGroup contentLayout,
                                        View shadowView, View toolbar) {
        setupCollapsingToolbar(activity, coordinatorLayout, appBarLayout, collapsingToolbarLayout, contentLayout, shadowView, toolbar);
    }
}
