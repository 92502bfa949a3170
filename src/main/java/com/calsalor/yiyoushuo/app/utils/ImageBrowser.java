/*
 * Sends image preview and picker calls on to DeviceUtils, and finds the current process name from
 * the running app processes, falling back to DeviceUtils when none matches.
 */
package com.calsalor.yiyoushuo.app.utils;

import android.app.ActivityManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Opens the image viewer or the image picker; also names the current process.
 */
public class ImageBrowser {

    public static void browse(Context context, List<String> urls, int position) {
        DeviceUtils.previewImages(context, urls, position);
    }

    /**
     * Same call as browse; the two names are interchangeable.
     */
    public static void show(Context context, List<String> urls, int position) {
        DeviceUtils.previewImages(context, urls, position);
    }

    /**
     * Picks up to maxCount images; the result comes back with requestCode.
     */
    public static void open(Fragment fragment, int maxCount, int requestCode) {
        // Passes requestCode before maxCount, in the order openPicker takes them.
        DeviceUtils.openPicker(fragment, requestCode, maxCount);
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        // getRunningAppProcesses can return null, so it is checked before iterating.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // Matches on the pid of the calling process.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when the service is missing or no entry has this pid.
        return DeviceUtils.getCurrentProcessName();
    }
}
