package com.calsalor.yiyoushuo.app.event;

import com.calsalor.yiyoushuo.data.local.apk.ApkRecord;

/**
 * An APK download step ("onStart", "onDownloading", "onComplete", "onDelete", ...) for a record.
 */
public class DownloadEvent {

    /**
     * Subscribers match action as a string, so its spelling must equal the step names exactly.
     */
    public final String action;
    public final ApkRecord record;
    public final int progress;
    public final String message;

    public DownloadEvent(String action, ApkRecord record) {
        this(action, record, 0);
    }

    /**
     * message is null here, so a null message marks a normal step and a set one marks a failure.
     */
    public DownloadEvent(String action, ApkRecord record, int progress) {
        this.action = action;
        this.record = record;
        this.progress = progress;
        this.message = null;
    }

    /** A failed step with its error message. */
    public DownloadEvent(String action, ApkRecord record, String message) {
        this.action = action;
        this.record = record;
        // A failed step reports progress 0, not the last progress reached.
        this.progress = 0;
        this.message = message;
    }
}
