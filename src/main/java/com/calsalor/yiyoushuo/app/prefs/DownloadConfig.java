/*
 * Reads the "config_show_download_module" flag from FlagStore, falling back to 1 when it is unset.
 */
package com.calsalor.yiyoushuo.app.prefs;

import com.calsalor.yiyoushuo.component.storage.FlagStore;

public class DownloadConfig {

    public static int getShowDownloadModule() {
        return FlagStore.getIntOr("config_show_download_module", 1);
    }
}
