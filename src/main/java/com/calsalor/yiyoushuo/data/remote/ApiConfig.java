package com.calsalor.yiyoushuo.data.remote;

/**
 * Older home of the API addresses.
 */
public class ApiConfig {

    /**
     * The same addresses as {@link com.calsalor.yiyoushuo.data.remote.api.ApiUrls}.
     */
    public static class ApiUrls extends com.calsalor.yiyoushuo.data.remote.api.ApiUrls {
    }
}
