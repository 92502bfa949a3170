package com.calsalor.yiyoushuo.app.utils;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public class ApkInstallUtils {

    /**
     * The intent that installs the downloaded APK (see PackageUtils.getInstallIntent).
     */
    public static Intent getInstallIntent(Context context, File apkFile) {
        // apkFile must not be null; only its path is passed on.
        return PackageUtils.getInstallIntent(context, apkFile.getPath());
    }
}
