package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.entity.message.Messages;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Message source of the older system message screen (handed to its presenter).
 */
public class MessageService {

    /**
     * One page (1-based) of the system messages (type 0), with the list and whether more follow.
     */
    public ApiResponse<Messages> getSystemMessages(boolean async, int page, AsyncCallback<Messages> callback) {
        // The type is fixed at 0, so this method only ever lists system messages. The page goes
        // into the same params.
        RequestParams params = RequestParams.of("type", 0);
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.MESSAGE_LIST_URL, params, Messages.class, callback);
    }
}
