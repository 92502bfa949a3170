// Stand-in for the Aliyun OSS SDK's client settings (obfuscated setter names kept): a = max concurrent
// requests, b = socket timeout (ms), c = connection timeout (ms), d = max error retries.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {

    int maxConcurrentRequest = 5;
    int socketTimeout = 60 * 1000;
    int connectionTimeout = 60 * 1000;
    int maxErrorRetry = 2;

    public void a(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void b(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void c(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void d(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }
}
