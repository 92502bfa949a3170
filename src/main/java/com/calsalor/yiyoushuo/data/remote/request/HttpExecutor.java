/*
 * Transport contract that ApiClient drives. Each method performs one request and returns a
 * NetResponse or throws NetException.
 */
package com.calsalor.yiyoushuo.data.remote.request;

import com.calsalor.yiyoushuo.data.remote.exception.NetException;

public interface HttpExecutor<T extends NetResponse> {

    T executeGet(Object tag, String url, RequestHeader[] headers, RequestParam[] params) throws NetException;

    T executePost(Object tag, String url, RequestHeader[] headers, RequestParam[] params) throws NetException;

    /**
     * Sends params along with the RequestMethod body taken from RequestParams.
     */
    T executeWithBody(Object tag, String url, RequestHeader[] headers, RequestParam[] params, RequestMethod body) throws NetException;

    T executeMultipart(Object tag, String url, RequestHeader[] headers, RequestParam[] params, FileUpload fileUpload) throws NetException;


    /**
     * The tag is the one passed to the execute call; ApiClient uses the request URL.
     */
    void cancel(Object tag);

}
