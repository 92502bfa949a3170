/*
 * Builds NotificationCompat builders bound to a channel id, and on Android O and later first
 * creates the matching notification channel. Callers get a fresh instance from create, set the
 * optional name and importance, then call build.
 */
package com.calsalor.yiyoushuo.util;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;

/**
 * 描述：通知构造方法 兼容Android O
 */

public class NotificationHelper {

    private String channelName;
    /**
     * Used only when the channel is created on Android O and later.
     */
    private int importance = NotificationManager.IMPORTANCE_DEFAULT;


    private NotificationHelper() {

    }

    public static NotificationHelper create() {
        return new NotificationHelper();
    }

    public NotificationHelper setImportance(int importance) {
        this.importance = importance;
        return this;
    }

    public NotificationHelper setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }


    /**
     * Importance is held as a plain int, so the lint check on NotificationManager importance
     * constants is suppressed here.
     */
    @SuppressLint("WrongConstant")
    public NotificationCompat.Builder build(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An empty name is replaced with a default label, and the replacement stays stored in
            // this instance for later builds.
            if (StringUtil.isEmpty(channelName)) {
                channelName = "默认通知";
            }
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            getNotificationManager().createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(AppGlobals.application, channelId);
    }

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) AppGlobals.application.getSystemService(Context.NOTIFICATION_SERVICE);

    }

}
