/*
 * Builds the single OkHttpClient and Retrofit instance shared by every service singleton and
 * installs a process-wide RxJava error handler. Services call createService to get proxies bound
 * to this client, so all share its timeouts, interceptor chain, FastJson conversion and base URL.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.data.api.converter.FastJsonConverterFactory;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitServiceManager {
    private Retrofit retrofit;

    private RetrofitServiceManager() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(10, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(10, TimeUnit.SECONDS);

        // OkHttp runs application interceptors in the order added: monitoring wraps retries, which
        // wrap signing, so the measured time covers every retry attempt.
        okHttpClientBuilder.addInterceptor(new ApiMonitorInterceptor());
        okHttpClientBuilder.addInterceptor(new RetryInterceptor());
        okHttpClientBuilder.addInterceptor(new SignatureInterceptor());
        // Logging is added last and only in debug mode, so it sees the request after the signature
        // interceptor has handled it.
        if (AppEnv.isDebugMode()) {
            BodyLoggingInterceptor logInterceptor = new BodyLoggingInterceptor();
            logInterceptor.setLevel(BodyLoggingInterceptor.Level.BODY);
            okHttpClientBuilder.addInterceptor(logInterceptor);
        }

        retrofit = new Retrofit.Builder()
                .client(okHttpClientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .baseUrl(ApiUrls.getBaseUrl())
                .build();

        //全局错误回调，只记录日志
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new Consumer() {
            // Replaces any earlier global handler; errors RxJava cannot deliver, such as those
            // arriving after disposal, are logged instead of rethrown.
            @Override
            public void accept(Object error)
                    throws Exception {
                logError((Throwable) error);
            }

            public void logError(Throwable error) throws Exception {
                Logger.error("RetrofitServiceManager", error.toString());
            }
        });
    }

    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.instance;
    }

    public <T> T createService(final Class<T> service) {
        // Each call builds a new proxy; the services call it once, during their own singleton
        // construction.
        return retrofit.create(service);
    }

    private static class SingletonHolder {
        static final RetrofitServiceManager instance = new RetrofitServiceManager();
    }
}
