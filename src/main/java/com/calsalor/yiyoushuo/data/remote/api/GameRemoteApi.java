/*
 * Declares three calls for the older game screens: two paged game lists and a comment post built
 * from a CommentForm, each taking an async flag and a callback.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import com.calsalor.yiyoushuo.data.remote.form.CommentForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Game lists and game comments of the older game screens.
 */
public interface GameRemoteApi {
    ApiResponse getFollowGameList(boolean async, int page, AsyncCallback callback);

    ApiResponse getCpGameList(boolean async, int page, String cpId, String order, AsyncCallback callback);

    ApiResponse postComment(boolean async, CommentForm form, AsyncCallback callback);

}
