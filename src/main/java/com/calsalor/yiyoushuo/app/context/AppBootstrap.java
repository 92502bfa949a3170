package com.calsalor.yiyoushuo.app.context;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.framework.scheduler.ChannelLoader;

import java.io.File;

/**
 * Start state and directories of the older splash screen: whether the app already started in this
 * process (a warm start), the splash image and cache folders, and the APK folder.
 */
public class AppBootstrap {

    private static boolean started;

    private static AppInfo appInfo;

    /**
     * Reads the channel and the installed version name once; the context stores must be set up
     * first (AppContextInit).
     */
    public static void init(Application application) {
        String versionName = null;
        try {
            versionName = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionName stays null if the package lookup fails; the channel is read regardless.
        appInfo = new AppInfo(ChannelLoader.getChannel(), versionName);
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * False until start() is called. The flag is static, so it resets only with a new process.
     */
    public static boolean isWarmStart() {
        return started;
    }

    public static void start() {
        started = true;
    }

    public static Context getAppContext() {
        return AppGlobals.application;
    }

    public static File getCacheDir() {
        return AppGlobals.cacheDir;
    }

    public static File getSplashImageDir() {
        // A folder under the cache folder; it is not created here.
        return new File(AppGlobals.cacheDir, "splash");
    }

    public static File getApkDir() {
        // The same folder as AppGlobals.downloadDir.
        return AppGlobals.downloadDir;
    }
}
