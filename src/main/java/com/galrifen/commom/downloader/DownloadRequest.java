/*
 * Holds the task id, source URL and target file path that a DownloadTask reads; it only stores and
 * returns them.
 */
package com.galrifen.commom.downloader;

/**
 * What to download and where to save it.
 */
public class DownloadRequest {
    private long taskId;
    private String url;
    private String filePath;

    public DownloadRequest(long taskId, String url, String filePath) {
        this.taskId = taskId;
        this.url = url;
        this.filePath = filePath;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
