/*
 * Holds the host Application and its version name in static fields that init sets; versionName
 * stays 0.0.0 if the package lookup fails.
 */
package com.galrifen.commom.ladder;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    public static Application application;
    public static String versionName;


    public static void init(Application app) {
        application = app;
        // Fallback that is kept when getPackageInfo throws NameNotFoundException.
        versionName = "0.0.0";
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                versionName = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException ex) {
        }
    }
}
