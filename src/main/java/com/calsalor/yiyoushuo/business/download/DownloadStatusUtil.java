package com.calsalor.yiyoushuo.business.download;

import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

/**
 * Button statuses on ProgressTextView: up to 6 idle, 7 done, 10 and 11 waiting. 8, 9 and values
 * above 11 match none of these checks. The int helpers below use the separate task status codes
 * 0–4.
 */
public class DownloadStatusUtil {
    /**
     * Set the button to one of the two waiting states: 11 when subscribed,
     * 10 otherwise.
     */
    public static void setQueued(ProgressTextView btn, boolean subscribed) {
        btn.setStatus(subscribed ? 11 : 10);
    }

    /**
     * Returns true when the button is in one of the waiting states (10 or 11).
     */
    public static boolean isWaiting(ProgressTextView btn) {
        return btn.getStatus() == 11 || btn.getStatus() == 10;
    }

    public static void applyStatus(ProgressTextView btn, int newStatus) {
        btn.setStatus(newStatus);
    }

    /**
     * Returns true when the button status is 6 or lower, i.e. a new download
     * request may be started from it.
     */
    public static boolean isIdle(ProgressTextView btn) {
        // Any value up to 6 counts, negatives included.
        return btn.getStatus() <= 6;
    }

    /**
     * Mark the button as done (status 7).
     */
    public static void setDone(ProgressTextView btn) {
        btn.setStatus(7);
    }

    /**
     * Returns true when the button is in the done state (status 7).
     */
    public static boolean isDone(ProgressTextView btn) {
        return btn.getStatus() == 7;
    }


    // =========================================================================
    //  download status helpers  (int-based)
    // =========================================================================

    /** Returns true when the raw SDK download status is IDLE (new task). */
    public static boolean isStatusIdle(int sdkStatus) {
        // These codes match DownloadNotifyData.status as used in DownloadNotifyHandler and
        // onDownloadStatus.
        return sdkStatus == 0;
    }

    /** Returns true when the raw SDK download status is DOWNLOADING. */
    public static boolean isDownloading(int sdkStatus) {
        return sdkStatus == 1;
    }

    /** Returns true when the raw SDK download status is PAUSED. */
    public static boolean isPaused(int sdkStatus) {
        return sdkStatus == 2;
    }

    /** Returns true when the raw SDK download status is FAILED. */
    public static boolean isFailed(int sdkStatus) {
        return sdkStatus == 3;
    }

    /** Returns true when the raw SDK download status is COMPLETED. */
    public static boolean isCompleted(int sdkStatus) {
        return sdkStatus == 4;
    }
}
