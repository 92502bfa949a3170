// Stand-in for the JPush SDK: keeps the debug flag, alias, tags and notification builder the app
// sets. No push server can be reached here, so the device never gets a registration id ("" as the
// real SDK returns before registering).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    /** Broadcast sent when the user opens a push notification; the extras carry the message. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The custom JSON payload of a push message. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debug;
    private static String alias;
    private static Set<String> tags;
    private static BasicPushNotificationBuilder defaultBuilder;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d("JPushInterface", "init: no push server, not registered");
        }
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * The sequence is ignored and no result callback follows, unlike JPush's message-receiver
     * report.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }
}
