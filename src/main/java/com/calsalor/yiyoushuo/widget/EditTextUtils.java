/*
 * Older entry points that forward to ColorUtils for trimmed input text, alpha replacement and a
 * left-side icon, adding no behaviour of their own.
 */
package com.calsalor.yiyoushuo.widget;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Input and text view helpers of the older screens.
 */
public class EditTextUtils {

    public static String getText(EditText editText) {
        return ColorUtils.getText(editText);
    }

    public static int applyAlpha(int alpha, int color) {
        return ColorUtils.withAlpha(alpha, color);
    }

    public static void setDrawableLeft(TextView textView, int drawableRes) {
        ColorUtils.setDrawable(textView, drawableRes);
    }
}
