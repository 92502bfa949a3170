package com.calsalor.yiyoushuo.data.remote.source;

import com.calsalor.yiyoushuo.data.entity.message.MyMessageEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;

/**
 * Message source of the older message screen (handed to its presenter).
 */
public class MessageRemoteSource {

    /**
     * The unread counts and the latest admin message, requested on the calling thread.
     */
    public ApiResponse<MyMessageEntity> getMyMessage() {
        // This is synchronous and has no callback, so the caller blocks until it gets the returned
        // response. The path is appended straight to the base url rather than taken from an
        // ApiUrls constant.
        return ApiRequester.getRequest(false, ApiUrls.getBaseUrl() + "myMessage", new RequestParams(),
                MyMessageEntity.class, null);
    }
}
