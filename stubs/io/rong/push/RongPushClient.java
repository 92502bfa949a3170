// Stand-in for the RongCloud push client. The push stand-in posts no notifications of its own, so
// there are none to clear.
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    public static void clearAllPushNotifications(Context context) {
    }
}
