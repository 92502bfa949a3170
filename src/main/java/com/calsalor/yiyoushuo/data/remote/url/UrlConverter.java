package com.calsalor.yiyoushuo.data.remote.url;

import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;

/**
 * Turns a relative resource path from the API into a full url.
 */
public class UrlConverter {

    /**
     * This only forwards to ApiUrls.resolveUrl, so the base url and the resolving rules live
     * there.
     */
    public static String convert(String url) {
        return ApiUrls.resolveUrl(url);
    }
}
