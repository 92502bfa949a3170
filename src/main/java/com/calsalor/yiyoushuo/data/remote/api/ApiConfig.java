package com.calsalor.yiyoushuo.data.remote.api;

/**
 * Older name of the API addresses; everything comes from {@link ApiUrls}.
 */
public class ApiConfig {

    /**
     * Copied from ApiUrls when this class loads; change the value there.
     */
    public static final String AGREEMENT_URL = ApiUrls.URL_AGREEMENT_APP;

    public static String getBaseUrl() {
        return ApiUrls.getBaseUrl();
    }

    public static String getFullUrl(String url) {
        return ApiUrls.resolveUrl(url);
    }
}
