/*
 * Declares a single like call, which CommentApi fulfils by forwarding praise to likeComment.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Likes on PK comments.
 */
public interface CommentApi2 {
    ApiResponse praise(boolean async, String id, int type, AsyncCallback callback);

}
