package com.calsalor.yiyoushuo.data.remote.source;

import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * The discover home page of the older discover screen.
 */
public interface DiscoverRemoteSource {
    /**
     * This method has raw types. The shown implementation parses the reply into DiscoverHomeEntry.
     */
    ApiResponse getDiscoverHome(boolean async, int page, AsyncCallback callback);

}
