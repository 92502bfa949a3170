/*
 * Turns connectivity broadcasts into listener calls, reporting only real changes. Each broadcast
 * recomputes the type through NetworkUtil and compares it with lastNetwork. register seeds
 * lastNetwork with the current type, so a broadcast that repeats the present state reports
 * nothing. The same receiver instance is registered and unregistered.
 */
package com.calsalor.yiyoushuo.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Watches connectivity broadcasts and reports each change of network: connected to wifi,
 * connected to a mobile network (with its type) or disconnected.
 */
public class NetworkMonitor {

    public interface NetworkListener {
        void onConnected();

        void onMobileConnected(String network);

        void onDisconnected();
    }

    private NetworkListener listener;
    /**
     * Last type seen: "none", "wifi" or a mobile subtype name.
     */
    private String lastNetwork;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String network = NetworkUtil.getNetworkType(context);
            // getNetworkType always returns a string, so equals is called on a non-null value; a
            // repeat of the same type, such as wifi to wifi, is ignored.
            if (network.equals(lastNetwork)) {
                return;
            }
            lastNetwork = network;
            // lastNetwork is updated even when no listener is set, so a listener added later hears
            // only changes after that point.
            if (listener == null) {
                return;
            }
            if ("none".equals(network)) {
                listener.onDisconnected();
            } else if ("wifi".equals(network)) {
                listener.onConnected();
            } else {
                // Any other value is a mobile subtype name such as "LTE", or "mobile" when the
                // subtype name is missing.
                listener.onMobileConnected(network);
            }
        }
    };

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        lastNetwork = NetworkUtil.getNetworkType(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(receiver);
    }
}
