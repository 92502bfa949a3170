// Stand-in for the Bugly SDK: keeps the app id, user id and crash-report strategy. No crash-report
// service can be reached here, so nothing is uploaded.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {

    private static String appId;
    private static String userId;
    private static CrashReport.UserStrategy strategy;

    public static void init(Context context, String id, boolean debug, CrashReport.UserStrategy userStrategy) {
        appId = id;
        strategy = userStrategy;
        if (debug) {
            Log.d("Bugly", "init appId=" + appId);
        }
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }
}
