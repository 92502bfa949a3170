/*
 * On every broadcast it logs the current network info. When no network is connected, it pauses
 * downloads through the ApkManager singleton. It reads nothing from the intent, and it resumes
 * nothing when the network returns.
 */
package com.calsalor.yiyoushuo.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calsalor.yiyoushuo.app.apk.ApkManager;
import com.calsalor.yiyoushuo.app.utils.LogUtils;
import com.calsalor.yiyoushuo.app.utils.NetworkUtils;

/**
 * 网络变化时的广播接收器
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
    private final static String TAG = "ConnectionChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debug(TAG, NetworkUtils.getNetworkInfo());
        if (!NetworkUtils.isNetworkConnected()) {
            ApkManager.getInstance(context).pauseDownloads();
        }
    }
}
