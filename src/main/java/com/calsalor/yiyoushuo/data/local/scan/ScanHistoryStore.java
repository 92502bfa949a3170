package com.calsalor.yiyoushuo.data.local.scan;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which articles the user has opened, with the time of the last opening.
 */
public class ScanHistoryStore {

    private final SharedPreferences prefs;

    public ScanHistoryStore(Context context) {
        prefs = context.getSharedPreferences("scan_history", Context.MODE_PRIVATE);
    }

    public boolean hasScanned(long id) {
        // The key is the id in decimal; only its presence counts, and the stored time is not read
        // here.
        return prefs.contains(String.valueOf(id));
    }

    public void saveScanTime(long id, long time) {
        // apply returns before the disk write, yet hasScanned sees the key at once.
        prefs.edit().putLong(String.valueOf(id), time).apply();
    }
}
