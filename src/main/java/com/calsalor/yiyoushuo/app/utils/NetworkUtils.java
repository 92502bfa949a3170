package com.calsalor.yiyoushuo.app.utils;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.util.network.NetworkUtil;

/**
 * Network state of the app context.
 */
public class NetworkUtils {

    /**
     * "none", "wifi" or the mobile network type.
     */
    public static String getNetworkInfo() {
        return NetworkUtil.getNetworkType(AppGlobals.application);
    }

    public static boolean isNetworkConnected() {
        return NetworkUtil.isConnected(AppGlobals.application);
    }

    public static boolean isWifiConnected() {
        // Any value from getNetworkType other than exactly "wifi" counts as not on Wi-Fi.
        return "wifi".equals(getNetworkInfo());
    }
}
