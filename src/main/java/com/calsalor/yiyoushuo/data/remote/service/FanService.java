/*
 * Declares how a user's fans and follows are paged and how a user is followed; each call returns
 * an ApiResponse typed to the entity expected.
 */
package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.entity.social.FanItems;
import com.calsalor.yiyoushuo.data.entity.social.FollowerEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Fans, follows and following of the older user lists.
 */
public interface FanService {
    ApiResponse<FanItems> getFans(boolean async, int page, int count, String userId, AsyncCallback<FanItems> callback);

    ApiResponse<FanItems> getFollows(boolean async, int page, int count, String userId, AsyncCallback<FanItems> callback);

    /**
     * userId is a long here but a String in the list calls.
     */
    ApiResponse<FollowerEntity> follow(boolean async, long userId, AsyncCallback<FollowerEntity> callback);

    /**
     * Takes the same arguments as follow; whether it behaves differently is left to the
     * implementation.
     */
    ApiResponse<FollowerEntity> toggleFollow(boolean async, long userId, AsyncCallback<FollowerEntity> callback);

}
