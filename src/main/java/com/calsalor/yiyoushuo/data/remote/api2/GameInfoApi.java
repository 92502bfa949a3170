/*
 * Declares two lookups: a game's details by game id, and the share data for a piece of content by
 * its id. Each takes an async flag and a typed callback.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public interface GameInfoApi {

    ApiResponse getGameInfo(boolean async, long gameId, AsyncCallback<GameInfoEntity> callback);
    ApiResponse<ShareEntity> getGameShare(boolean async, long ugcId, AsyncCallback<ShareEntity> callback);
}
