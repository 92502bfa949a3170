/*
 * Static getters for device build fields and the app's version name.
 */
package com.calsalor.yiyoushuo.app.devcode.util;

import android.os.Build;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;

/**
 * Device and app version strings for feedback and support messages.
 */
public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        // For example, manufacturer X and model Y give "X Y".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName() {
        // The value comes from AppGlobals, so it is null until AppGlobals.versionName has been
        // set.
        return AppGlobals.versionName;
    }
}
