package com.calsalor.yiyoushuo.app.apk.download;

/**
 * Callbacks of an ApkDownloader, called on the thread that runs ApkDownloader.start.
 */
public interface DownloadListener2 {

    void onStart();

    void onSizeKnown(long length);

    void onProgress(long bytesReceived, long totalBytes);

    void onPause(long bytesReceived, long totalBytes, String reason);

    void onComplete(String filePath);

    void onDelete();

    void onFail(Throwable e, String errorMessage);
}
