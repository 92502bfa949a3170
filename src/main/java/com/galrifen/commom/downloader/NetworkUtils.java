/*
 * Reduces the active network to a small code for the downloader. It reads ConnectivityManager's
 * active network, checks whether it is connected, then its type, and for mobile networks its LTE
 * subtype and roaming flag.
 */
package com.galrifen.commom.downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * 0: no network, 1: wifi, 2: LTE not roaming, 3: any other network.
     */
    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager, no active network or a network that isn't connected all give 0.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE
                && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE && !info.isRoaming()) {
            return 2;
        }
        return 3;
    }
}
