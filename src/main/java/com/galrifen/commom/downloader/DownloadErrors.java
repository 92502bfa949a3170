package com.galrifen.commom.downloader;

/**
 * Error types a DownloadTask reports. The app adds its own from 29 on.
 */
public class DownloadErrors {
    public static final int NETWORK = 1;       //连接或读取失败
    public static final int HTTP = 2;          //服务器返回错误
    public static final int NO_SPACE = 3;      //存储空间不足
    public static final int STORAGE = 4;       //文件写入失败

    public static boolean isNetworkError(int errorType) {
        // An HTTP error counts as a network error too.
        return errorType == NETWORK || errorType == HTTP;
    }

    public static boolean isSpaceInsufficient(int errorType) {
        return errorType == NO_SPACE;
    }

    public static boolean isStorageError(int errorType) {
        // NO_SPACE is also a storage error, so check isSpaceInsufficient first to tell the two
        // apart.
        return errorType == NO_SPACE || errorType == STORAGE;
    }
}
