/*
 * Holds the stored record of one download task: sizes, status code, target path, error details,
 * creation time and a free-form extension string.
 */
package com.galrifen.commom.downloader;

import java.io.Serializable;

public class DownloadProcess implements Serializable {
    public long taskId;
    public long fileLength;
    public long savedSize; //已保存的大小
    public String downloadUrl;
    public int downloadStatus; //0：未下载，1：下载中，2：已暂停，3：下载出错，4：已完成
    public String filePath;
    public int errorType;
    public String errorMessage;
    public long createTime;
    public String extend; //业务自定义拓展字段
}
