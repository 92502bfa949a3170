package com.calsalor.yiyoushuo.data.local.store;

import android.content.Context;

/**
 * The article scan history under its other package name.
 */
public class ScanHistoryStore extends com.calsalor.yiyoushuo.data.local.scan.ScanHistoryStore {

    public ScanHistoryStore(Context context) {
        // Adds nothing; both names use the same scan_history file.
        super(context);
    }
}
