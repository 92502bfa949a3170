package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * The tribe tab page of the older talk screen.
 */
public interface TribeApi {
    /**
     * This method has raw types, so the caller casts the response and the callback payload.
     */
    ApiResponse fetchTalkPage(boolean async, int page, int orderType, AsyncCallback callback);

}
