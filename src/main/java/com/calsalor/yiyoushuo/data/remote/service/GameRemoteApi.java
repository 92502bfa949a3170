/*
 * Declares the game lists and game info of the older screens; each method takes an async flag and
 * a callback and returns an ApiResponse, and only getGameUgcs is typed to its entity.
 */
package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.entity.game.GameUgcs;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Game lists, game info and article lists of the older game screens.
 */
public interface GameRemoteApi {
    /**
     * packages is a single string, not a list, and paging is by offset.
     */
    ApiResponse getInstalledGames(boolean async, int offset, String packages, AsyncCallback callback);

    ApiResponse requestSubscribedGames(boolean async, int page, AsyncCallback callback);

    ApiResponse requestUpdatableGames(boolean async, int page, AsyncCallback callback);

    ApiResponse<GameUgcs> getGameUgcs(boolean async, long gameId, int page, int count, AsyncCallback<GameUgcs> callback);

    ApiResponse getModuleGames(boolean async, String modelId, int offset, AsyncCallback callback);

    /**
     * tagId is a boxed Long, so its type allows a caller to pass null.
     */
    ApiResponse getTagGames(boolean async, int offset, Long tagId, int sortType, int tagType, AsyncCallback callback);

    ApiResponse requestGameInfo(boolean async, String gameId, AsyncCallback callback);

}
