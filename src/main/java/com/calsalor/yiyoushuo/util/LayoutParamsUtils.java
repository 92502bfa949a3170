/*
 * Factory shortcuts that build LinearLayout, ViewGroup, MarginLayoutParams and ConstraintLayout
 * layout params from a width and a height, passed straight to each constructor.
 */
package com.calsalor.yiyoushuo.util;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * LayoutParams辅助类
 */

public class LayoutParamsUtils {
    public static LinearLayout.LayoutParams createLinearParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Each argument is resolved through ResourceUtils.getDimensionPixelSize, which looks it up as
     * a dimension resource id and rounds the result to whole pixels.
     */
    public static LinearLayout.LayoutParams createLinearParamsDp(int widthDp, int heightDp) {
        return new LinearLayout.LayoutParams(ResourceUtils.getDimensionPixelSize(widthDp),
                                             ResourceUtils.getDimensionPixelSize(heightDp));
    }

    public static ViewGroup.LayoutParams createParams(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    public static ViewGroup.MarginLayoutParams createMarginParams(int width, int height) {
        return new ViewGroup.MarginLayoutParams(width, height);
    }

    public static ConstraintLayout.LayoutParams createConstraintParams(int width, int height) {
        return new ConstraintLayout.LayoutParams(width, height);
    }

}
