/*
 * Gives static access to the application's strings, colors, drawables, bitmaps, dimensions and
 * text arrays. It uses the Application and Resources stored by init, which must be called before
 * any lookup. It also makes random colors, applies an alpha to a color and parses color strings
 * with a fallback.
 */
package com.calsalor.yiyoushuo.util;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.Random;

public final class ResourceUtils {
    private static Application CONTEXT;
    private static Resources RESOURCES;

    public static void init(Application application) {
        CONTEXT = application;
        RESOURCES = CONTEXT.getResources();
    }

    public static String getString(@StringRes int res) {
        return RESOURCES.getString(res);
    }

    public static int getColor(@ColorRes int res) {
        return ContextCompat.getColor(CONTEXT, res);
    }

    public static Drawable getDrawable(@DrawableRes int res) {
        return ContextCompat.getDrawable(CONTEXT, res);
    }

    public static Bitmap decodeBitmap(@DrawableRes int res) {
        return BitmapFactory.decodeResource(RESOURCES, res);
    }

    public static float getDimension(@DimenRes int res) {
        return RESOURCES.getDimension(res);
    }

    public static int getDimensionPixelSize(@DimenRes int res) {
        // Rounds rather than truncates, so a dimension of 10.5 px gives 11.
        return Math.round(RESOURCES.getDimension(res));
    }

    public static CharSequence[] getTextArray(@ArrayRes int res) {
        return RESOURCES.getTextArray(res);
    }

    /**
     * 生成一个随机的颜色，带有0.5透明度
     *
     * @return 随机的颜色
     */
    @ColorInt
    public static int randomColor() {
        Random random = new Random();
        // Each channel is drawn from 0 to 255, and the alpha of 0.5 becomes 127 once withAlpha
        // truncates 127.5.
        return withAlpha(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)),
                         0.5f);
    }

    @ColorInt
    public static int withAlpha(@ColorInt int color, @FloatRange(from = 0f, to = 1.0f) float alpha) {
        // The color's own alpha is discarded and replaced. Alpha 1.0 gives 255, and 0.25 gives 63.
        return Color.argb((int) (alpha * 255.0f), Color.red(color), Color.green(color),
                          Color.blue(color));
    }

    public static int parseColor(String colorString, @ColorInt int defaultColor) {
        if (StringUtil.isEmpty(colorString)) {
            return defaultColor;
        }
        // Color.parseColor throws for a format it does not know, such as "#12"; that and any other
        // exception return the default color.
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return defaultColor;
        }
    }
}
