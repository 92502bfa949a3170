/*
 * Implements GameRepository with one stateless call that GETs a page of hot games and names
 * GameInfoEntity[] as the expected body type.
 */
package com.calsalor.yiyoushuo.data.remote.repository;

import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Hot game requests (hotGames).
 */
public class GameRemoteRepository implements GameRepository {
    @Override
    public ApiResponse getHotGames(boolean async, int page, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        // No count is sent, unlike other list calls here, so the client does not set the page
        // size.
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.URL_HOT_GAMES, params, GameInfoEntity[].class, callback);
    }

}
