package com.calsalor.yiyoushuo.app.config;

/**
 * App keys of the analytics SDKs.
 */
public final class AppConstants {

    public static final String ZHUGE_APP_KEY = "yiyoushuo-zhuge";

    /**
     * Holds constants only and cannot be instantiated.
     */
    private AppConstants() {
    }
}
