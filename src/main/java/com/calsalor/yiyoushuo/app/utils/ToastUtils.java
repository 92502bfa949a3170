/*
 * Each of the three methods passes the context and message unchanged to one shared call, so they
 * behave the same and differ only in name.
 */
package com.calsalor.yiyoushuo.app.utils;

import android.content.Context;

/**
 * Older toast helper names; all show a short toast through util.ToastUtils.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        com.calsalor.yiyoushuo.util.ToastUtils.showShort(context, msg);
    }

    public static void showShort(Context context, String msg) {
        com.calsalor.yiyoushuo.util.ToastUtils.showShort(context, msg);
    }

    public static void showToast(Context context, String msg) {
        com.calsalor.yiyoushuo.util.ToastUtils.showShort(context, msg);
    }
}
