package com.calsalor.yiyoushuo.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.business.download.InstallActivity;

import java.io.File;

/**
 * Installed-package queries, launching a game and installing a downloaded APK (through
 * InstallActivity, which also unpacks xapk files).
 */
public class PackageUtils {

    public static boolean isInstalled(String packageName) {
        // 0 is a valid version code, so the test is >= 0 rather than > 0.
        return getVersionCode(packageName) >= 0;
    }

    /**
     * The installed version code, or -1 when the package is not installed.
     */
    public static int getVersionCode(String packageName) {
        if (packageName == null || AppGlobals.application == null) {
            return -1;
        }
        try {
            return AppGlobals.application.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static int getInstalledVersionCode(String packageName) {
        return getVersionCode(packageName);
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets the start work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A package without a launcher entry gives a null intent, and nothing is started.
            context.startActivity(intent);
        }
    }

    public static Intent getInstallIntent(Context context, String filePath) {
        Intent intent = new Intent(context, InstallActivity.class);
        // InstallActivity reads the file path under this extra key.
        intent.putExtra("arg_download_file_path", filePath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void installApk(String filePath, String packageName) {
        Intent intent = getInstallIntent(AppGlobals.application, filePath);
        intent.putExtra("arg_package_name", packageName);
        // Started from the application context. The NEW_TASK flag added by getInstallIntent is
        // required for that.
        AppGlobals.application.startActivity(intent);
    }

    /**
     * The downloaded APK of the package in the download folder, or null. With installedOnly the
     * file is only reported once the package is installed (so the installer can be deleted).
     */
    public static String findApkFilePath(String packageName, boolean installedOnly) {
        if (packageName == null || AppGlobals.downloadDir == null || (installedOnly && !isInstalled(packageName))) {
            return null;
        }
        // listFiles returns null when the folder is missing or unreadable.
        File[] files = AppGlobals.downloadDir.listFiles();
        if (files == null) {
            return null;
        }
        PackageManager pm = AppGlobals.application.getPackageManager();
        for (File file : files) {
            // Only names ending in .apk (any case) are checked.
            if (file.getName().toLowerCase().endsWith(".apk")) {
                // Every APK is parsed to read its package name. The first match in listing order
                // is returned.
                PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                if (info != null && packageName.equals(info.packageName)) {
                    return file.getPath();
                }
            }
        }
        return null;
    }
}
