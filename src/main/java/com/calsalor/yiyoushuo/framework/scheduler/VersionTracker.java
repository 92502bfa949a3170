/*
 * Compares the version code persisted in FlagStore with the running AppGlobals.versionCode. load
 * caches the stored value, defaulting to 0, and save writes the current code without updating that
 * cache.
 */
package com.calsalor.yiyoushuo.framework.scheduler;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.component.storage.FlagStore;

public class VersionTracker {

    private static int savedVersionCode;

    public static void load() {
        savedVersionCode = FlagStore.getIntOr("last_version_code", 0);
    }

    public static boolean isVersionChanged() {
        return savedVersionCode != AppGlobals.versionCode;
    }

    /**
     * True only when nothing was stored (the 0 default) or a 0 was stored.
     */
    public static boolean isFirstRun() {
        return savedVersionCode == 0;
    }

    /**
     * Unlike load, it leaves the cached value untouched when the key is absent.
     */
    public static void restore() {
        if (FlagStore.contains("last_version_code")) {
            savedVersionCode = FlagStore.getInt("last_version_code");
        }
    }

    /**
     * Until load or restore runs again, isVersionChanged and isFirstRun still answer from the
     * previously cached value.
     */
    public static void save() {
        FlagStore.putInt("last_version_code", AppGlobals.versionCode);
    }
}
