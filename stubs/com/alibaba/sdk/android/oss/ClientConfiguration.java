// Stand-in for the Aliyun OSS SDK's client settings: max concurrent requests, socket timeout (ms),
// connection timeout (ms), max error retries.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {

    int maxConcurrentRequest = 5;
    int socketTimeout = 60 * 1000;
    int connectionTimeout = 60 * 1000;
    int maxErrorRetry = 2;

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }
}
