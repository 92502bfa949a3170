package com.calsalor.yiyoushuo.component.webview;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.calsalor.yiyoushuo.app.HoApplication;
import com.calsalor.yiyoushuo.app.prefs.AppEnv;

/**
 * Prepares the web engine once at start: the cookie store the H5 pages share, and remote debugging
 * in debug builds.
 */
public class WebViewInitializer {

    public static void init(HoApplication application) {
        // Lets the H5 pages keep cookies across loads.
        CookieManager.getInstance().setAcceptCookie(true);
        // Remote debugging follows AppEnv.isDebugMode(), so it is off unless that returns true.
        WebView.setWebContentsDebuggingEnabled(AppEnv.isDebugMode());
    }
}
