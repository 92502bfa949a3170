/*
 * Makes up to three attempts per request and returns the first successful response; after three
 * unsuccessful responses the last one is returned open.
 */
package com.calsalor.yiyoushuo.data.api.service;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络失败重试拦截器
 */
public class RetryInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        int maxRetry = 3;//最大请求次数
        int retryNum = 0;
        Request request = chain.request();
        Response response = null;
        while (retryNum < maxRetry) {
            try {
                response = chain.proceed(request);
                if (response.isSuccessful()) {
                    return response;
                }
                // Earlier unsuccessful responses are closed before retrying; the third is kept
                // because it is returned.
                if (retryNum < maxRetry - 1) {
                    response.close();
                }
            } catch (IOException e) {

                //第三次请求仍然失败时，返回网络异常给用户
                if(retryNum == 2){
                    throw new IOException("网络异常，请检查您的网络设置", e);
                }
            }
            retryNum++;

        }
        return response;
    }
}
