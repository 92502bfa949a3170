/*
 * Times every call through the rest of the OkHttp chain and, for URLs under the API base URL,
 * reports path, HTTP status, body code, measured and server-reported timing and an error message
 * to ApiStats. The report sits in a finally block, so it runs both when a response arrives and
 * when proceed throws, and the original exception still propagates. When a body carries code
 * 40001, it schedules a logout, a toast and, three seconds later, a login popup on the main
 * thread.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.alibaba.fastjson.JSONObject;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.ApiStats;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 请求监控Interceptor，测速用户请求时延
 */
public class ApiMonitorInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        HttpUrl url = chain.request().url();
        Response response = null;
        // Stays 999 when proceed throws, so a failed transport is reported with that code and
        // success false.
        int httpCode = 999;
        int bizCode = 0;
        int timing = 0;
        String errMsg = "";
        try {
            response = chain.proceed(chain.request());
        } catch (IOException e) {
            // The cause's message is preferred because wrapped IOExceptions, such as the one
            // RetryInterceptor throws, carry the underlying reason there.
            errMsg = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
            throw e;
        } finally {
            if (shouldMonitor(url)) {
                int time = (int) (System.currentTimeMillis() - start);
                if (response != null) {
                    httpCode = response.code();
                    try {
                        if (response.body() != null) {
                            okio.BufferedSource source = response.body().source();
                            // Buffers the whole body, then reads a clone of the buffer so the
                            // caller's body is left unconsumed.
                            source.request(Long.MAX_VALUE);
                            // 获取application/json格式的返回体
                            String json = source.buffer().clone().readString(StringUtil.UTF8);
                            //解析错误码和错误信息
                            JSONObject jsonObject = JSONObject.parseObject(json);
                            bizCode = jsonObject.getIntValue("code");
                            timing = jsonObject.getIntValue("timing");
                            final String msg = jsonObject.getString("msg");
                            errMsg = msg;
                            if (bizCode == 40001) {
                                ThreadDispatcher.getInstance().postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Login is checked when the main thread runs the task, so
                                        // a later 40001 arriving after logout skips the toast and
                                        // popup, as long as logout clears that state.
                                        if(UserManager.getInstance().isLoggedIn()){
                                            UserManager.getInstance().logout();
                                            ToastUtils.showLong(AppGlobals.application, msg);
                                            ThreadDispatcher.getInstance().postToMainDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PopWinActivity.startPopWin(AppGlobals.application, 1);
                                                }
                                            }, 3000);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Non-JSON or unreadable bodies are only printed; the report below still
                        // goes out with whatever codes were parsed.
                        e.printStackTrace();
                    }
                }
                // Only exactly 200 counts as success; e.g. a 201 response reports false even
                // without an exception.
                boolean success = httpCode == 200;
                ApiStats.report(url.encodedPath(), success, httpCode, bizCode, time, timing, errMsg);
            }
        }
        return response;
    }

    private boolean shouldMonitor(HttpUrl url) {
        // base url开头
        return url.toString().startsWith(ApiUrls.getBaseUrl());
    }
}
