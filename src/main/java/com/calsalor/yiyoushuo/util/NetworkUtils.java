/*
 * Classifies the active network as none, Wi-Fi, non-roaming LTE or other. It uses a
 * ConnectivityManager cached by init, which must run before any query.
 */
package com.calsalor.yiyoushuo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.galrifen.commom.ladder.AppInfo;

public class NetworkUtils {
    /**
     * Set only by init, and null until then.
     */
    private static ConnectivityManager connectivityManager;

    public static void init(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isWifi() {
        return getNetworkType() == 1;
    }

    /**
     * 得到当前网络的状态
     *
     * @return int 值为 0表示没有网络连接
     * 值为 1 表示是 Wifi 连接
     * 值为 2，表示是未漫游的 4G (LTE) 连接
     * 值为 3 表示是其它网络连接
     */
    public static int getNetworkType() {
        NetworkInfo networkInfo = null;
        try {
            // If init was never called, the null manager throws here; the exception is swallowed
            // and the result is 0.
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {

        }

        if (null == networkInfo) {
            return 0;
        } else {
            int netType = networkInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                // Mobile connections that are not LTE, or LTE while roaming, fall through to 3, as
                // do all other connection types.
                int netSubType = networkInfo.getSubtype();
                TelephonyManager tManager = (TelephonyManager) AppInfo.application.getSystemService(Context.TELEPHONY_SERVICE);
                if (netSubType == TelephonyManager.NETWORK_TYPE_LTE && !tManager.isNetworkRoaming()) {
                    return 2;
                }
            }
        }
        return 3;
    }
}
