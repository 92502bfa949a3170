package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.data.api.converter.FastJsonConverterFactory;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;

import java.util.concurrent.TimeUnit;

import io.reactivex.d.f;
import okhttp3.x;
import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

public class RetrofitServiceManager {
    private m retrofit;

    private RetrofitServiceManager() {
        x.a_2 okHttpClientBuilder = new x.a_2();
        // The three values set connect, read and write timeouts of 10 s each.
        okHttpClientBuilder.a(10, TimeUnit.SECONDS);
        okHttpClientBuilder.b(10, TimeUnit.SECONDS);
        okHttpClientBuilder.c(10, TimeUnit.SECONDS);

        // Order matters. The monitor is added first and wraps the retries, so it reports one
        // timing covering all attempts. Signing sits inside the retry loop and runs on every
        // attempt.
        okHttpClientBuilder.a(new ApiMonitorInterceptor());
        okHttpClientBuilder.a(new RetryInterceptor());
        okHttpClientBuilder.a(new SignatureInterceptor());
        // Body-level logging is added only in debug builds.
        if (AppEnv.isDebugMode()) {
            BodyLoggingInterceptor logInterceptor = new BodyLoggingInterceptor();
            logInterceptor.setLevel(BodyLoggingInterceptor.Level.BODY);
            okHttpClientBuilder.a(logInterceptor);
        }

        retrofit = new m.a_2()
                .a(okHttpClientBuilder.a())
                .a(g.a())
                .a(FastJsonConverterFactory.create())
                .a(ApiUrls.getBaseUrl())
                .a();

        //全局错误回调，只记录日志
        io.reactivex.f.a_2.a(new f() {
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

    /**
     * Every service shares the single client and base URL configured here.
     */
    public <T> T createService(final Class<T> service) {
        return retrofit.a(service);
    }

    private static class SingletonHolder {
        static final RetrofitServiceManager instance = new RetrofitServiceManager();
    }
}
