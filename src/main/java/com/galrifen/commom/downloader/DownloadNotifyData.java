/*
 * Holds a serializable snapshot of one download notification: its source, task, status, progress,
 * file path, error details, creation time and extension string.
 */
package com.galrifen.commom.downloader;

import java.io.Serializable;

public class DownloadNotifyData implements Serializable {
    public int notifyFrom;
    public String downloadUrl;
    public long taskId;
    public int status;
    public String extend; //业务自定义拓展字段
    public long soFar;
    public long total;
    public String filePath;
    public int errorType;
    public String errorMsg;
    public long createTime;

    /**
     * Copies every field except taskId, so dest keeps its own id; both arguments must be non-null.
     */
    public static void copyProperties(DownloadNotifyData src, DownloadNotifyData dest) {
        dest.notifyFrom = src.notifyFrom;
        dest.downloadUrl = src.downloadUrl;
        dest.status = src.status;
        dest.soFar = src.soFar;
        dest.total = src.total;
        dest.filePath = src.filePath;
        dest.errorType = src.errorType;
        dest.errorMsg = src.errorMsg;
        dest.createTime = src.createTime;
        dest.extend = src.extend;
    }
}
