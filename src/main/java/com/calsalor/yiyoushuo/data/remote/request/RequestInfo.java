/*
 * Holds what was sent for a request; the constructor fills it once and plain getters read it back.
 */
package com.calsalor.yiyoushuo.data.remote.request;

/**
 * What was sent for a response: final url, HTTP method, headers and params.
 */
public class RequestInfo {

    private final String url;
    private final String method;
    private final RequestHeader[] headers;
    private final RequestParam[] params;

    public RequestInfo(String url, String method, RequestHeader[] headers, RequestParam[] params) {
        this.url = url;
        this.method = method;
        // The arrays are kept as passed, not copied, and getHeaders and getParams return these
        // same references.
        this.headers = headers;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public RequestHeader[] getHeaders() {
        return headers;
    }

    public RequestParam[] getParams() {
        return params;
    }
}
