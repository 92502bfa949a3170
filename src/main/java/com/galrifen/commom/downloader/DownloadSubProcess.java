/*
 * One segment of a task's download: its inclusive byte range and current write position.
 */
package com.galrifen.commom.downloader;

import java.io.Serializable;

public class DownloadSubProcess implements Serializable {
    public long taskId;
    public int subId;
    public long startIdx;
    public long endIdx;
    public long currentIdx;
}
