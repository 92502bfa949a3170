/*
 * Derives the downloader's database directory and file path from the application's database path
 * when the class is first loaded, so AppGlobals.application must already be set by then.
 */
package com.calsalor.yiyoushuo.business.download;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;

import java.io.File;

public class DownloadPaths {
    public static String dirPath = AppGlobals.application.getDatabasePath("com.calsalor.yiyoushuo").getAbsolutePath
            ();
    public static String dbPath = dirPath + "/default.db";

    public static void ensureDirExists() {
        // Creates the directory and any missing parents only when it does not exist yet.
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
