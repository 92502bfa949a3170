package com.galrifen.commom.downloader;

import java.util.List;

/**
 * Events a running DownloadTask reports to its owner (the DownloadService). Called from the
 * download threads.
 */
public interface DownloadCallback {

    /**
     * Sent only for new tasks, before their ranges are saved.
     */
    void onFileLength(long taskId, long fileLength);

    /**
     * The new ranges are saved before any byte is written, so a restart can resume from them.
     */
    void saveSubProcesses(long taskId, List<DownloadSubProcess> subProcesses);

    /**
     * newTask is false when the task resumes from saved ranges.
     */
    void onNewTask(long taskId, boolean newTask);

    /**
     * Sent after every buffer written. Positions are in subId order; savedSize is the bytes
     * fetched over all ranges.
     */
    void onProgress(long taskId, long[] currentIdxs, long savedSize);

    /** Saves the reached positions at once (a pause, on the owner's thread, before the task counts as paused). */
    void saveProgress(long taskId, long[] currentIdxs, long savedSize);

    void onComplete(long taskId);

    void onError(long taskId, int errorType, String errMsg);
}
