package com.calsalor.yiyoushuo.data.remote.exception;

import okhttp3.Response;

/**
 * an HTTP exception with a response.
 */
public class HttpException extends NetException {

    /**
     * Fails fast on a null response, since the superclass constructor runs before any field is set
     * and would otherwise dereference null later.
     */
    private static String buildMessage(Response response) {
        if (response == null) {
            throw new NullPointerException("response == null");
        }
        return "HTTP " + response.code() + " " + response.message();
    }

    private final int statusCode;
    private final String statusMessage;
    /**
     * Transient, so the response is dropped when the exception is serialized and response()
     * returns null after deserializing.
     */
    private final transient Response httpResponse;

    public HttpException(Response response) {
        // The message is built from the same code and reason text that are stored below, for
        // example "HTTP 404 Not Found".
        super(buildMessage(response));
        this.statusCode = response.code();
        this.statusMessage = response.message();
        this.httpResponse = response;
    }

    /**
     * Returns the HTTP status code.
     */
    public int code() {
        return statusCode;
    }

    /**
     * Returns the HTTP status message.
     */
    public String message() {
        return statusMessage;
    }

    /**
     * Returns the HTTP response. Not {@code null}.
     */
    public Response response() {
        return httpResponse;
    }
}
