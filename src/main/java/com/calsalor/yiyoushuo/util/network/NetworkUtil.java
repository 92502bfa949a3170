/*
 * Both public methods read the active network from the application context's ConnectivityManager.
 * A missing manager, no active network, or a network that is not connected all count as
 * disconnected.
 */
package com.calsalor.yiyoushuo.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Current network: "none", "wifi" or the mobile subtype name (e.g. "LTE").
 */
public class NetworkUtil {

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String subtype = info.getSubtypeName();
        // A null or empty subtype name falls back to "mobile", so callers never get an empty type.
        return subtype == null || subtype.isEmpty() ? "mobile" : subtype;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager yields null, which both callers treat as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
