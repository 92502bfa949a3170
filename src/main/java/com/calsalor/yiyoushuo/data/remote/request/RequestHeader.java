/*
 * Name and value pair used as an HTTP request header.
 */
package com.calsalor.yiyoushuo.data.remote.request;

public class RequestHeader extends NameValuePair {

    public RequestHeader() {
        super();
    }

    public RequestHeader(String name, Object value) {
        super(name, value);
    }

}
