// Stand-in for Boxing's display helper (com.bilibili.boxing.impl under its obfuscated name b_2):
// a(context) = screen height, b(context) = screen width, in pixels.
package com.bilibili.boxing.impl;

import android.content.Context;

public class b_2 {

    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
