/*
 * Builds PackageUtils' install intent from the APK's path and starts it with the given context.
 */
package com.calsalor.yiyoushuo.app.utils;

import android.content.Context;

import java.io.File;

public class ApkInstaller {

    public static void install(Context context, File apkFile) {
        context.startActivity(PackageUtils.getInstallIntent(context, apkFile.getPath()));
    }
}
