// Stand-in for Boxing's display helper (com.bilibili.boxing.impl.WindowManagerHelper): the screen height and
// width, in pixels.
package com.bilibili.boxing.impl;

import android.content.Context;

public class WindowManagerHelper {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
