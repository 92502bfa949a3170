package com.calsalor.yiyoushuo.app.config;

/**
 * App keys of the analytics and crash-report SDKs.
 */
public final class AppConstants {

    public static final String ZHUGE_APP_KEY = "yiyoushuo-zhuge";

    /** App id of the crash-report and upgrade SDK. */
    public static final String appId = "yiyoushuo-bugly";

    private AppConstants() {
    }
}
