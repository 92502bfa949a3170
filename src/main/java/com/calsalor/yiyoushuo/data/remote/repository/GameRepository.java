package com.calsalor.yiyoushuo.data.remote.repository;

import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Hot games of the older game lists.
 */
public interface GameRepository {
    /**
     * The page is the only paging input, with no count.
     */
    ApiResponse getHotGames(boolean async, int page, AsyncCallback callback);

}
