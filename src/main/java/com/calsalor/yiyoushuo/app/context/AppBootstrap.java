package com.calsalor.yiyoushuo.app.context;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;

import java.io.File;

/**
 * Start state and directories of the older splash screen: whether the app already started in this
 * process (a warm start), the splash image and cache folders, and the APK folder.
 */
public class AppBootstrap {

    private static boolean started;

    public static boolean isWarmStart() {
        return started;
    }

    public static void start() {
        started = true;
    }

    public static File getCacheDir() {
        return AppGlobals.cacheDir;
    }

    public static File getSplashImageDir() {
        return new File(AppGlobals.cacheDir, "splash");
    }

    public static File getApkDir() {
        return AppGlobals.downloadDir;
    }
}
