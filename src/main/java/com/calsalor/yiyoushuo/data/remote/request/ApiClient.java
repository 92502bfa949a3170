/*
 * Runs API requests. It turns RequestParams into a final parameter array, hands it to an
 * HttpExecutor, then has a ResponseParser turn the NetResponse into an ApiResponse. An optional
 * RequestParamProvider supplies default headers and can rewrite or sign parameters; without one,
 * headers are null and parameters pass through as they are. The URL doubles as the tag that cancel
 * later uses to find the request.
 */
package com.calsalor.yiyoushuo.data.remote.request;

import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.parser.ResponseParser;

/**
 * API request Class
 */
public class ApiClient {


    /**
     * Does the actual network I/O. Every request variant and cancel go through it.
     */
    private HttpExecutor<NetResponse> executor;
    private ResponseParser converter;
    /**
     * May be null. getHeaders and buildParams both check for that and fall back to no headers and
     * unchanged parameters.
     */
    private RequestParamProvider interceptor;


    /**
     * Set once by ApiClientFactory right after construction. Replacing it changes headers and
     * parameters for later calls on the shared instance.
     */
    public void setInterceptor(RequestParamProvider interceptor) {
        this.interceptor = interceptor;
    }

    ApiClient(HttpExecutor<NetResponse> executor, ResponseParser converter) {
        this.executor = executor;
        this.converter = converter;
    }

    private static ApiClient instance;

    /**
     * Lazily builds the shared client through ApiClientFactory, which also installs the signing
     * interceptor. The second null check inside the lock stops two threads from each creating one.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = ApiClientFactory.create();
                }
            }
        }
        return instance;
    }

    private RequestHeader[] getHeaders() {
        return interceptor == null ? null : interceptor.getHeaders();
    }

    /**
     * Without an interceptor, params must not be null, since toRequestArray is called on it
     * directly. The interceptor path accepts null.
     */
    private RequestParam[] buildParams(String requestUrl, RequestParams params) {
        return interceptor == null ? params.toRequestArray() : interceptor.getParams(requestUrl, params);
    }

    public ApiResponse get(String requestUrl, RequestParams params, Class<?> returnType) throws NetException {
        return get(requestUrl, getHeaders(), params, returnType);
    }

    /**
     * A null URL fails early with a NetException. The explicit headers given here replace the
     * interceptor's defaults rather than adding to them.
     */
    public ApiResponse get(String requestUrl, RequestHeader[] headers, RequestParams params, Class<?> returnType) throws NetException {
        if (requestUrl == null) {
            throw new NetException("url cannot be null");
        }
        RequestParam[] buildParams = buildParams(requestUrl, params);
        // Parameters are built before the tag, so the interceptor sees the original URL. The tag
        // is just that URL.
        Object tag = resolveUrl(requestUrl, buildParams);
        NetResponse response = executor.executeGet(tag, requestUrl, headers, buildParams);
        return toApiResponse(requestUrl, headers, buildParams, response, returnType);
    }

    public ApiResponse post(String requestUrl, RequestParams reqParams, Class<?> returnType) throws NetException {
        return post(requestUrl, getHeaders(), reqParams, returnType);
    }

    /**
     * Same flow as get, but dispatched to executePost.
     */
    public ApiResponse post(String requestUrl, RequestHeader[] headers, RequestParams reqParams, Class<?> returnType) throws NetException {
        if (requestUrl == null) {
            throw new NetException("url cannot be null");
        }
        RequestParam[] buildParams = buildParams(requestUrl, reqParams);
        Object tag = resolveUrl(requestUrl, buildParams);
        NetResponse response = executor.executePost(tag, requestUrl, headers, buildParams);
        return toApiResponse(requestUrl, headers, buildParams, response, returnType);
    }

    /**
     * Ignores the parameters and returns the URL, so two requests to the same URL share a tag and
     * cancel stops both.
     */
    private Object resolveUrl(String requestUrl, RequestParam[] buildParams) {
        return requestUrl;
    }

    /**
     * The body is read from reqParams before it is handed to the interceptor, which may fold the
     * body's name and value into the signature.
     */
    public ApiResponse postBody(String requestUrl, RequestHeader[] headers, RequestParams reqParams, Class<?> returnType) throws NetException {
        if (reqParams == null) {
            throw new NetException("reqParams cannot be null");
        }
        RequestMethod requestBody = reqParams.getBody();

        RequestParam[] buildParams = buildParams(requestUrl, reqParams);
        Object tag = resolveUrl(requestUrl, buildParams);
        NetResponse response = executor.executeWithBody(tag, requestUrl, headers, buildParams, requestBody);
        return toApiResponse(requestUrl, headers, buildParams, response, returnType);
    }

    /**
     * A null reqParams raises NullPointerException here, where postBody raises NetException. The
     * upload is passed separately from the built parameters.
     */
    public ApiResponse postMultipart(String requestUrl, RequestHeader[] headers, RequestParams reqParams, Class<?> returnType) throws NetException {
        if (reqParams == null) {
            throw new NullPointerException("reqParams cannot be null");
        }
        FileUpload fileUpload = reqParams.getFileUpload();

        RequestParam[] buildParams = buildParams(requestUrl, reqParams);
        Object tag = resolveUrl(requestUrl, buildParams);
        NetResponse response = executor.executeMultipart(tag, requestUrl, headers, buildParams, fileUpload);
        return toApiResponse(requestUrl, headers, buildParams, response, returnType);
    }


    /**
     * Because the tag is the URL alone, buildParams has no effect on which request is cancelled.
     */
    public void cancel(String requestUrl, RequestParam[] buildParams) {
        Object tag = resolveUrl(requestUrl, buildParams);
        executor.cancel(tag);
    }


    /**
     * The parser builds the result. The method, the final URL and the raw body are then copied
     * from the NetResponse, so getRequest must not be null.
     */
    private ApiResponse toApiResponse(String requestUrl, RequestHeader[] headers, RequestParam[] buildParams, NetResponse response, Class<?> returnType) {
        ApiResponse apiResponse = converter.parseResponse(response, returnType);
        apiResponse.setMethod(response.getRequest().getMethod());
        apiResponse.setFinalUrl(response.getFinalUrl());
        apiResponse.setResponseText(response.getResponseBody());
        return apiResponse;
    }
}
