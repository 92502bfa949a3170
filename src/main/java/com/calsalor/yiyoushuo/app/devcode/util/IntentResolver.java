package com.calsalor.yiyoushuo.app.devcode.util;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;

/**
 * Tells whether some activity on the device can handle an intent (a vendor's settings screen, for
 * example).
 */
public class IntentResolver {

    /**
     * True when at least one activity matches under MATCH_DEFAULT_ONLY, i.e. one that would answer
     * an implicit startActivity.
     */
    public static boolean canResolve(Intent intent) {
        return !AppGlobals.application.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Gives the same answer as canResolve.
     */
    public static boolean isIntentAvailable(Intent intent) {
        return canResolve(intent);
    }
}
