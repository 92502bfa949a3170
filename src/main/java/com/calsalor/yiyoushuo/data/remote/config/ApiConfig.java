package com.calsalor.yiyoushuo.data.remote.config;

import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;

/**
 * Older name of the API addresses; everything comes from {@link ApiUrls}.
 */
public class ApiConfig {

    public static String getBaseUrl() {
        // This delegates to ApiUrls, so any change there applies here too.
        return ApiUrls.getBaseUrl();
    }

    public static String resolveUrl(String url) {
        return ApiUrls.resolveUrl(url);
    }
}
