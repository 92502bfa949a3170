/*
 * Writes debug and error lines to Android Log under the tag LadderLog, and suppresses both unless
 * the static debug flag is true.
 */
package com.galrifen.commom.ladder;

import android.util.Log;

/**
 * Description: 日志记录
 */
public class LadderLogger {

    public static boolean debug = false;

    public static void logDebug(String log) {
        if (debug) {
            Log.d("LadderLog", log);
        }
    }

    public static void logError(String log) {
        if (debug) {
            Log.e("LadderLog", log);
        }
    }
}
