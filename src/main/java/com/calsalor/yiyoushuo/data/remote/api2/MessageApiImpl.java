/*
 * Fetches one page of messages of a given type with a GET to the message list endpoint.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.message.MessageEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public class MessageApiImpl implements MessageApi {

    @Override
    public ApiResponse<MessageEntity[]> getMessages(boolean async, int type, int page, final AsyncCallback<MessageEntity[]> callback) {
        RequestParams params = RequestParams.of("type", type);
        params.put("page", page);
        // Passing the array class rather than MessageEntity.class tells the requester the result
        // is an array of entries, which matches the declared return type.
        ApiResponse<MessageEntity[]> requestResult = ApiRequester.getRequest(async, ApiUrls.MESSAGE_LIST_URL,
                params, MessageEntity[].class, callback);
        return requestResult;
    }

}
