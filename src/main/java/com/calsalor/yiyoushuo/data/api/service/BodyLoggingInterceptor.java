package com.calsalor.yiyoushuo.data.api.service;

import com.galrifen.commom.ladder.HttpLoggingInterceptor;

/**
 * logging with okhttp3 interceptor extends HttpLoggingInterceptor
 */
public final class BodyLoggingInterceptor extends HttpLoggingInterceptor {
}
