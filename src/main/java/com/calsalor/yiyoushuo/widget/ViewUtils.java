/*
 * Forwards to ColorUtils.getText: the EditText's trimmed text, never null.
 */
package com.calsalor.yiyoushuo.widget;

import android.widget.EditText;

public class ViewUtils {

    public static String getText(EditText editText) {
        return ColorUtils.getText(editText);
    }
}
