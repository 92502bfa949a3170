package com.calsalor.yiyoushuo.app.utils;

import android.graphics.drawable.Drawable;

/**
 * Older name of util.ResourceUtils, for the calls the older screens make.
 */
public class ResourceUtils {

    /**
     * Each method only forwards to util.ResourceUtils with the same resource id.
     */
    public static int getColor(int res) {
        return com.calsalor.yiyoushuo.util.ResourceUtils.getColor(res);
    }

    public static Drawable getDrawable(int res) {
        return com.calsalor.yiyoushuo.util.ResourceUtils.getDrawable(res);
    }

    public static int getDimensionPixelSize(int res) {
        return com.calsalor.yiyoushuo.util.ResourceUtils.getDimensionPixelSize(res);
    }
}
