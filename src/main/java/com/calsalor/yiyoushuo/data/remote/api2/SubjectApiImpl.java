/*
 * Serves the GameInfoApi contract from subject endpoints. Each method wraps the id in
 * RequestParams and hands the ApiUrls endpoint, the params and the class to parse into to
 * ApiRequester.getRequest, passing the async flag and callback straight through. No state is kept
 * between calls.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.entity.subject.SubjectDetailEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public class SubjectApiImpl implements GameInfoApi {
    @Override
    public ApiResponse getGameInfo(boolean async, long gameId, AsyncCallback<GameInfoEntity> asyncCallback) {
        // The game id is sent under the key subjectId, and the reply is parsed as
        // SubjectDetailEntity.
        RequestParams params = RequestParams.of("subjectId", gameId);
        return ApiRequester.getRequest(async, ApiUrls.subjectDetailUrl, params, SubjectDetailEntity.class, asyncCallback);
    }

    @Override
    public ApiResponse<ShareEntity> getGameShare(boolean async, long gameId, AsyncCallback<ShareEntity> asyncCallback) {
        // The share endpoint takes the same id under the plain key id rather than subjectId.
        RequestParams params = RequestParams.of("id", gameId);
        return ApiRequester.getRequest(async, ApiUrls.subjectShareUrl, params, ShareEntity.class, asyncCallback);
    }
}
