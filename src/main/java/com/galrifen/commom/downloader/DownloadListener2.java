package com.galrifen.commom.downloader;

/**
 * Receives the service's events through DownloadClient, on the main thread.
 */
public interface DownloadListener2 {

    /**
     * Called once per task start, whether new or resumed.
     */
    void onDownloadStart(DownloadTaskInfo data);

    void onDownloadUpdate(DownloadNotifyData data);
}
