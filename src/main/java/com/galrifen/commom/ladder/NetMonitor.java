/*
 * Broadcast receiver that, on any intent it receives, classifies the current network with
 * NetworkType.classify and forwards the int result to the listener if one is set; the intent
 * itself is not read.
 */
package com.galrifen.commom.ladder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrifen.commom.ladder.util.NetworkType;

/**
 * Description: 监听网络变化
 */
public class NetMonitor extends BroadcastReceiver {

    public interface NetListener {
        void onNetworkChanged(int type);
    }

    private NetListener listener;

    public void setListener(NetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetworkType.classify();
        if (listener != null)
            listener.onNetworkChanged(type);
    }

}
