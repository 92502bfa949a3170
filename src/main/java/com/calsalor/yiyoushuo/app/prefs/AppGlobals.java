/*
 * Process-wide static context. init copies the application, its info, version, device model, OS
 * release and cache directory into public fields. It decides whether this is the main process by
 * comparing the package name with the current process name, then prepares a download directory.
 * init has to run before the other members are used, since initDownloadDir and getVideoCache read
 * application; the video cache proxy is built lazily on first request.
 */
package com.calsalor.yiyoushuo.app.prefs;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;

import com.calsalor.yiyoushuo.app.HoApplication;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.util.FileUtils;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class AppGlobals {
    public static HoApplication application;
    public static ApplicationInfo applicationInfo;
    public static int versionCode;
    public static String versionName;
    public static String deviceModel;
    public static String osVersion;
    public static File cacheDir;
    public static File downloadDir;
    public static boolean isMainProcess;

    public static void init(HoApplication hoApplication) {
        application = hoApplication;
        applicationInfo = application.getApplicationInfo();
        versionCode = 52;
        versionName = "2.1.10.52";
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        cacheDir = application.getCacheDir();
        isMainProcess = application.getPackageName().equals(DeviceUtils.getCurrentProcessName());
        initDownloadDir();
    }

    public static void initDownloadDir() {
        // getExternalFilesDir returns null when shared storage is unavailable. The fallback then
        // builds a path named after the package under the external storage root.
        downloadDir = application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null) {
            downloadDir = new File(Environment.getExternalStorageDirectory(), AppEnv.packageName + "/Download/");
        }
        // Creates the directory along with any missing parents; the boolean result of mkdirs is
        // not checked.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
    }

    private static HttpProxyCacheServer videoCache;

    public static HttpProxyCacheServer getVideoCache() {
        // Built on the first call and returned unchanged on later ones, with its files kept under
        // the "video-cache" cache directory.
        if (videoCache == null) {
            videoCache = new HttpProxyCacheServer.Builder(application)
                    .cacheDirectory(FileUtils.getCacheFile(application, "video-cache"))
                    .maxCacheFilesCount(10)//最多缓存10个视频
                    .build();
        }
        return videoCache;
    }
}
