// Stand-in for the JPush SDK: the look of push notifications (small icon, flags, defaults).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    /**
     * Ignores the context, and nothing here builds a notification from these fields as JPush does.
     */
    public BasicPushNotificationBuilder(Context context) {
    }
}
