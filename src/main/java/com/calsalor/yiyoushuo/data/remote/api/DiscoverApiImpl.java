/*
 * Sends paged GET requests for the discover lists through ApiRequester, each with a fresh page
 * parameter and its own result class.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import com.calsalor.yiyoushuo.data.entity.discover.DiscoverGameEntity;
import com.calsalor.yiyoushuo.data.entity.discover.DiscoverTribeEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Discover page requests; the discover data is the games page.
 */
public class DiscoverApiImpl implements DiscoverApi {
    @Override
    public ApiResponse getDiscoverData(boolean async, int page, AsyncCallback callback) {
        // Makes no request of its own: the call is the games request, so its result parses into
        // DiscoverGameEntity.
        return getDiscoverGames(async, page, callback);
    }

    @Override
    public ApiResponse getDiscoverGames(boolean async, int page, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.URL_DISCOVER_GAMES, params, DiscoverGameEntity.class, callback);
    }

    @Override
    public ApiResponse getDiscoverTribes(boolean async, int page, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        // Same shape as the games request, differing only in URL and in parsing into
        // DiscoverTribeEntity.
        return ApiRequester.getRequest(async, ApiUrls.URL_DISCOVER_TRIBES, params, DiscoverTribeEntity.class, callback);
    }

}
