// Stand-in for the Bugly SDK's log helper: writes to the Android log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {

    public static void i(String tag, String msg) {
        // Logcat only; real BuglyLog also keeps the line for crash reports.
        Log.i(tag, msg);
    }
}
