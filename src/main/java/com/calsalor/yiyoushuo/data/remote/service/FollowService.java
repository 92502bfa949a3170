/*
 * Declares how the members of one tribe, named by a string id, are paged, with results typed
 * FanItems.
 */
package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.entity.social.FanItems;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Tribe members of the older member list.
 */
public interface FollowService {
    ApiResponse<FanItems> requestMembers(boolean async, String tribeId, int page, AsyncCallback<FanItems> callback);

}
