/*
 * Declares one paged query that fetches a list of game subjects, taking an async flag and a
 * callback typed to the list result.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.game.GameSubjectListResult;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public interface GameSubjectApi {

    ApiResponse<GameSubjectListResult> getGameSubjects(boolean async, int page, AsyncCallback<GameSubjectListResult> callback);

}
