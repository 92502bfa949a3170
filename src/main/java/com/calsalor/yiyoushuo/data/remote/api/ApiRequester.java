/*
 * Sends API requests either as GET or as POST. A request is either queued on an async requester
 * bound to a Fragment or FragmentActivity, or run on the calling thread. Request type 1 means GET,
 * and any other value is sent as POST. The async path returns null once a request is queued, or an
 * empty ApiResponse when the owning screen is gone. The sync path returns the client's response,
 * or a built error response on NetException. isApiUrl tests whether a URL points at the current
 * API host.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calsalor.yiyoushuo.data.remote.exception.HttpException;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiClient;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.FileUpload;
import com.calsalor.yiyoushuo.data.remote.request.RequestMethod;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncRequester;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncRequests;

/**
 * api请求类
 *
 */
public class ApiRequester {

    public static ApiResponse getRequest(boolean async, String url, RequestParams params, Class<?> cls, AsyncCallback callback) {
        return dispatchRequest(1, async, url, params, cls, callback);
    }

    public static ApiResponse postRequest(boolean async, String url, RequestParams params, Class<?> cls, AsyncCallback callback) {
        return dispatchRequest(2, async, url, params, cls, callback);
    }

    /**
     * 异步请求&同步请求分发
     */
    private static ApiResponse dispatchRequest(int requestType, boolean async, String url, RequestParams params, Class<?> cls, AsyncCallback callback) {
        // In async mode callback must be non-null, because its fragment and activity are read
        // first.
        if (async) {
            AsyncRequester asyncRequester = null;
            Fragment fragment = callback.getFragment();
            if (fragment != null) {
                // A detached or not-added fragment gets an empty ApiResponse with nothing queued,
                // so the request is dropped.
                if (fragment.isDetached() || !fragment.isAdded()) {
                    return new ApiResponse();
                }
                asyncRequester = AsyncRequests.from(fragment);
            }

            FragmentActivity activity = callback.getActivity();
            // The activity is used only when no fragment-bound requester was made, so a callback
            // carrying both is bound to the fragment.
            if (asyncRequester == null && activity != null) {
                if (activity.isFinishing()) {
                    return new ApiResponse();
                }
                asyncRequester = AsyncRequests.from(activity);
            }

            if (asyncRequester == null) {
                throw new IllegalArgumentException("ApiCallback must have fragment or activity field");
            }

            if (1 == requestType) {
                asyncRequester.enqueue(url, params, cls, callback);
            } else {
                asyncRequester.enqueuePost(url, params, cls, callback);
            }
            // Returning null here tells a queued request apart from the empty ApiResponse given
            // when the owner is gone.
            return null;
        }
        return executeRequest(requestType, url, params, cls);
    }

    /**
     * 执行请求
     */
    public static ApiResponse executeRequest(int requestType, String url, RequestParams params, Class<?> cls) {
        // Only NetException becomes an error response; any other exception from ApiClient reaches
        // the caller.
        try {
            ApiResponse response;
            if (1 == requestType) {
                response = ApiClient.getInstance().get(url, params, cls);
            } else {
                RequestMethod body = null;
                FileUpload fileUpload = null;
                if (params != null) {
                    body = params.getBody();
                    fileUpload = params.getFileUpload();
                }
                // A body wins over a file upload: params carrying both go to postBody, params with
                // only a FileUpload go to postMultipart, and neither, or null params, go to post.
                if (body != null) {
                    response = ApiClient.getInstance().postBody(url, null, params, cls);
                } else if (fileUpload != null) {
                    response = ApiClient.getInstance().postMultipart(url, null, params, cls);
                } else {
                    response = ApiClient.getInstance().post(url, params, cls);
                }
            }
            checkResponse(response);
            return response;
        } catch (NetException e) {
            return buildErrorResponse(e);
        }
    }

    /**
     * 构造简单的错误请求结果
     */
    private static ApiResponse buildErrorResponse(NetException e) {
        ApiResponse apiResponse = new ApiResponse();
        // Every network failure gets this same code. The message distinguishes HttpException from
        // other NetException types, which get the timeout text.
        apiResponse.setResponseCode(120002);
        if (e instanceof HttpException) {
            apiResponse.setErrorMsg("网络错误");
        } else {
            apiResponse.setErrorMsg("网络超时，请重试");
        }
        return apiResponse;
    }

    private static void checkResponse(ApiResponse response) {
    }

    public static boolean isApiUrl(String url) {
        if (url == null) {
            return false;
        }
        // Only absolute http or https URLs can match; relative paths and other schemes return
        // false.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        }
        int hostStartIndex = url.indexOf("//") + 2;
        String host = url.substring(hostStartIndex);
        String apiHost = ApiUrls.getApiHost();
        if (host.startsWith(apiHost)) {
            if (host.length() == apiHost.length() || apiHost.endsWith("/")) {
                return true;
            }
            char next = host.charAt(apiHost.length());
            return next == '/' || next == ':' || next == '?' || next == '#';
        }
        return false;
    }
}
