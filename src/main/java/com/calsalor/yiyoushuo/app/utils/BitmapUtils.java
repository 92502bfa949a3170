/*
 * Converts a drawable to a bitmap by handing it straight to DrawableBitmapUtil, which decides
 * every conversion rule.
 */
package com.calsalor.yiyoushuo.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.calsalor.yiyoushuo.component.imageload.DrawableBitmapUtil;

public class BitmapUtils {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return DrawableBitmapUtil.toBitmap(drawable);
    }
}
