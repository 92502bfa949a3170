/*
 * Declares three paged discover calls that take an async flag and a callback; DiscoverApiImpl
 * answers getDiscoverData with the games request.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Discover page data: games and tribes.
 */
public interface DiscoverApi {
    ApiResponse getDiscoverData(boolean async, int page, AsyncCallback callback);

    ApiResponse getDiscoverGames(boolean async, int page, AsyncCallback callback);

    ApiResponse getDiscoverTribes(boolean async, int page, AsyncCallback callback);

}
