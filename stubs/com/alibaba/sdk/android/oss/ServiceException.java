// Stand-in for the Aliyun OSS SDK: the storage service refused the request (HTTP status and body).
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {

    public ServiceException(int statusCode, String message) {
        super("HTTP " + statusCode + ": " + message);
    }
}
