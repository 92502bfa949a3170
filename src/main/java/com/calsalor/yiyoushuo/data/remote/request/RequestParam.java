/*
 * Name and value pair used as a request parameter.
 */
package com.calsalor.yiyoushuo.data.remote.request;

public class RequestParam extends NameValuePair {

    public RequestParam() {
        super();
    }

    public RequestParam(String name, Object value) {
        super(name, value);
    }

}
