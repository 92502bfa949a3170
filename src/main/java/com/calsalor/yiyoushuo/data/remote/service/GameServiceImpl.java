/*
 * Implements GameRemoteApi and adds a download report: each method copies its arguments into
 * RequestParams and calls ApiRequester, with GET for the reads and POST for the report, naming the
 * entity class expected back. The installed, module and tag lists page by offset, the subscribed
 * and updatable lists page by page, and game UGC pages by page and count. The class holds no
 * fields, so calls share nothing.
 */
package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameItems;
import com.calsalor.yiyoushuo.data.entity.game.GameUgcs;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Game requests of the older game screens and the download report.
 */
public class GameServiceImpl implements GameRemoteApi {
    @Override
    public ApiResponse getInstalledGames(boolean async, int offset, String packages, AsyncCallback callback) {
        // offset and packages are sent as given: offset 0 with packages "p1" gives offset=0,
        // packages=p1.
        RequestParams params = new RequestParams();
        params.put("offset", offset);
        params.put("packages", packages);
        return ApiRequester.getRequest(async, ApiUrls.URL_MY_INSTALL_GAMES, params, GameItems.class, callback);
    }

    @Override
    public ApiResponse requestSubscribedGames(boolean async, int page, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        // The subscribed and updatable lists differ only in URL, and both read GameItems.
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.URL_MY_SUBSCRIBE_GAMES, params, GameItems.class, callback);
    }

    @Override
    public ApiResponse requestUpdatableGames(boolean async, int page, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.URL_MY_UPDATE_GAMES, params, GameItems.class, callback);
    }

    @Override
    public ApiResponse<GameUgcs> getGameUgcs(boolean async, long gameId, int page, int count, AsyncCallback<GameUgcs> callback) {
        RequestParams params = new RequestParams();
        // This is the only call here with an explicit count, and its result is typed GameUgcs.
        params.put("gameId", gameId);
        params.put("page", page);
        params.put("count", count);
        return ApiRequester.getRequest(async, ApiUrls.URL_GAME_UGC_LIST, params, GameUgcs.class, callback);
    }

    @Override
    public ApiResponse getModuleGames(boolean async, String modelId, int offset, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        // The module id is sent under the key modelId.
        params.put("modelId", modelId);
        params.put("offset", offset);
        return ApiRequester.getRequest(async, ApiUrls.URL_DISCOVER_MORE_GAMES, params, GameItems.class, callback);
    }

    @Override
    public ApiResponse getTagGames(boolean async, int offset, Long tagId, int sortType, int tagType, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("offset", offset);
        // tagId is a boxed Long passed as it is, and sortType and tagType are forwarded unchecked.
        params.put("tagId", tagId);
        params.put("sortType", sortType);
        params.put("tagType", tagType);
        return ApiRequester.getRequest(async, ApiUrls.URL_GAMES_BY_TAG, params, GameItems.class, callback);
    }

    @Override
    public ApiResponse requestGameInfo(boolean async, String gameId, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        // Unlike getGameUgcs, the game id here is a String, and the reply is a single
        // GameInfoEntity.
        params.put("gameId", gameId);
        return ApiRequester.getRequest(async, ApiUrls.URL_GAME_INFO, params, GameInfoEntity.class, callback);
    }

    /**
     * Reports a download of the game to the server (status as the download service gives it).
     */
    public ApiResponse reportDownload(boolean async, String gameId, int status, AsyncCallback callback) {
        RequestParams params = new RequestParams();
        params.put("gameId", gameId);
        params.put("status", status);
        // This is a POST whose reply is read as a String: gameId "5" with status 1 sends gameId=5,
        // status=1.
        return ApiRequester.postRequest(async, ApiUrls.URL_DOWNLOAD_COMPLETE, params, String.class, callback);
    }

}
