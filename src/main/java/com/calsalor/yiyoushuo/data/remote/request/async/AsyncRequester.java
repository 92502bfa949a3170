package com.calsalor.yiyoushuo.data.remote.request.async;

import com.calsalor.yiyoushuo.data.remote.request.RequestParams;

public interface AsyncRequester
{
    /**
     * append an asynchronous request.
     *
     * @param url
     *            the HTTP request url to execute.
     * @param request
     *            the parameters to the specified url.
     * @param responseType
     *            the type of the value returned by the HTTP request.
     * @param callback
     *            the callback to deliver the parsed data
     */
    void enqueue(String url, RequestParams request, Class<?> responseType, AsyncCallback callback);

    /**
     * append an asynchronous request.
     *
     * @param url
     *            the HTTP request url to execute.
     * @param request
     *            the parameters to the specified url.
     * @param respType
     *            the type of the value returned by the HTTP request.
     * @param callback
     *            the callback to deliver the parsed data
     */
    void enqueuePost(String url, RequestParams request, Class<?> respType, AsyncCallback callback);
}
