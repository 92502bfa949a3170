/*
 * Declares a paged message query filtered by type that returns an array of MessageEntity through
 * an async flag and a typed callback.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.message.MessageEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public interface MessageApi {
    ApiResponse<MessageEntity[]> getMessages(boolean async, int type, int page, AsyncCallback<MessageEntity[]> callback);
}
