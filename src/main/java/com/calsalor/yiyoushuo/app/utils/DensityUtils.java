/*
 * Converts dp sizes to pixels with a context's display density and reads the screen width in
 * pixels from the same display metrics.
 */
package com.calsalor.yiyoushuo.app.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    /**
     * Vertical padding of a highlighted list row, which setBackgroundResource would otherwise
     * reset.
     */
    public static final int paddingTop = (int) (8 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    /**
     * Set once from the system density when the class loads, so it always equals paddingTop.
     */
    public static final int paddingBottom = paddingTop;

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
