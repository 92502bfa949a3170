/*
 * Builds and posts a system notification from a title and a content text set beforehand through
 * the setters. show reads whatever values they last stored, which are null if never set, and uses
 * the application context, so no activity is needed.
 */
package com.calsalor.yiyoushuo.app.event.notification;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;

/**
 * A plain download notification (title and text), one per title.
 */
public class DownloadNotifier {
    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void show() {
        Context context = AppGlobals.application;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the title's hash, so showing again with the same title replaces
        // the earlier notification. String.valueOf turns a null title into "null", so all untitled
        // notifications share one id.
        manager.notify(String.valueOf(title).hashCode(), builder.build());
    }
}
