/*
 * Replaces the alpha byte of an ARGB color int while keeping its red, green and blue bytes.
 */
package com.calsalor.yiyoushuo.util;

import android.graphics.Color;
import androidx.annotation.ColorInt;

public class ColorUtils {

    /**
     * 设置颜色的透明度
     *
     * @param color
     * @param alpha 透明度
     * @return
     */
    @ColorInt
    public static int withAlpha(@ColorInt int color, int alpha) {
        // For 0xFF336699 with alpha 0x80 the result is 0x80336699; the unsigned shift keeps the
        // current alpha in 0 to 255.
        int curAlpha = (color & 0xff000000) >>> 24;
        if (alpha == curAlpha) {
            return color;
        }
        return Color.argb(alpha,(color & 0x00ff0000)>>16,(color & 0x0000ff00) >>8,color&0x000000ff);
    }
}
