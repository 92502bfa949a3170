/*
 * Fetches one page of game subjects with a GET to the discover-more-subjects endpoint and asks
 * ApiRequester to parse the reply into GameSubjectListResult.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.game.GameSubjectListResult;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public class GameSubjectApiImpl implements GameSubjectApi {

    @Override
    public ApiResponse<GameSubjectListResult> getGameSubjects(boolean async, int page, AsyncCallback<GameSubjectListResult> callback) {
        // Only the page number is sent, built inline; no page size is passed.
        ApiResponse<GameSubjectListResult> requestResult = ApiRequester.getRequest(async, ApiUrls.DISCOVER_MORE_SUBJECTS_URL,
                RequestParams.of("page", page), GameSubjectListResult.class,
                callback);
        return requestResult;
    }

}
