package com.calsalor.yiyoushuo.app;

import android.os.StrictMode;

/**
 * Set-up that only a debug build runs (HoApplication.initModules): main-thread disk and network
 * access is logged.
 */
public class ModuleInitializer {

    public static void init(HoApplication application) {
        // The policy covers only the thread that calls init. Violations are only logged, never
        // thrown.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
    }
}
