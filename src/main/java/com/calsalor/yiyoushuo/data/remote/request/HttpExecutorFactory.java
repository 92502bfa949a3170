/*
 * Picks the OkHttp-backed executor with the app logger and cache directory.
 */
package com.calsalor.yiyoushuo.data.remote.request;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.data.remote.request.okhttp.OkHttpRequester;

public class HttpExecutorFactory {

    public static HttpExecutor create() {
        // AppGlobals.cacheDir must already be set, or this throws NullPointerException.
        return new OkHttpRequester(Logger.getLogger(), AppGlobals.cacheDir.getAbsolutePath());
    }
}
