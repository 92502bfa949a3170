/*
 * Implements FollowService with one stateless call that GETs a page of a tribe's members and reads
 * them as FanItems, the same type the fan lists use.
 */
package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.entity.social.FanItems;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Tribe member requests (tribeMembers).
 */
public class MembersService implements FollowService {
    @Override
    public ApiResponse<FanItems> requestMembers(boolean async, String tribeId, int page, AsyncCallback<FanItems> callback) {
        RequestParams params = new RequestParams();
        params.put("tribeId", tribeId);
        // tribeId "3" with page 2 gives tribeId=3, page=2, and no count is sent.
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.URL_TRIBE_MEMBERS, params, FanItems.class, callback);
    }

}
