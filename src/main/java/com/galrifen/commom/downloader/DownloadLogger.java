/*
 * Writes debug messages to the Android log under one fixed tag, only while the static enabled
 * switch is on.
 */
package com.galrifen.commom.downloader;

import android.util.Log;

public class DownloadLogger {
    public static boolean enabled = false;

    private static final String TAG = "DownloadLog";

    public static void log(String message) {
        if(enabled) {
            Log.d(TAG, message);
        }
    }
}
