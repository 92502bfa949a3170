// Stand-in for the Aliyun OSS SDK: a failure on the client side (file or network).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
