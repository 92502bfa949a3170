/*
 * Builds the discover home request: the page number goes into the request parameters, and
 * ApiRequester fetches the discover home URL and parses the reply as DiscoverHomeEntry.
 */
package com.calsalor.yiyoushuo.data.remote.source;

import android.content.Context;
import com.calsalor.yiyoushuo.data.entity.discover.DiscoverHomeEntry;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Discover home requests (v2/discoverHome).
 */
public class DiscoverRemoteSourceImpl implements DiscoverRemoteSource {
    /**
     * The context is not kept, and the source holds no state.
     */
    public DiscoverRemoteSourceImpl(Context context) {
    }

    @Override
    public ApiResponse getDiscoverHome(boolean async, int page, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        // Sent under the key page, passed as given with no range check.
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.URL_DISCOVER_HOME, params, DiscoverHomeEntry.class, callback);
    }

}
