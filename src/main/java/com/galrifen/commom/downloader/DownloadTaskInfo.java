package com.galrifen.commom.downloader;

import java.io.Serializable;

/**
 * Sent once when a task starts downloading: isNew is true for a fresh task, false for a resumed
 * one.
 */
public class DownloadTaskInfo implements Serializable {
    /**
     * Serializable, so every field type must stay serializable.
     */
    public long taskId;
    public String downloadUrl;
    public long soFar;
    public long totalSize;
    public String filePath;
    public long createTime;
    public boolean isNew;
    public String extend; //业务自定义拓展字段
}
