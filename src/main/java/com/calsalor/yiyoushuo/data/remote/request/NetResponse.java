/*
 * Carries what an executor returns: the final URL, the originating request info, the response
 * headers and the body text.
 */
package com.calsalor.yiyoushuo.data.remote.request;

import java.util.HashMap;
import java.util.Map;

public class NetResponse {

    private String finalUrl;
    private RequestInfo request;
    /**
     * Starts empty so addHeader can always write. No getter exposes it.
     */
    private Map<String, String> headers = new HashMap<>();
    private String responseBody;

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }


    /**
     * Stores names lower-cased, so a repeat of the same header with different case replaces the
     * earlier value. A null name throws NullPointerException.
     */
    public void addHeader(String name, String value) {
        headers.put(name.toLowerCase(), value);
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    /**
     * ApiClient reads the method from this, so executors must set it.
     */
    public RequestInfo getRequest() {
        return request;
    }

    public void setRequest(RequestInfo request) {
        this.request = request;
    }
}
