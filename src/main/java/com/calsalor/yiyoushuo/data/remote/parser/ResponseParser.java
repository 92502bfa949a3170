/*
 * Abstract parser for network replies with a lazily created shared instance. getDefault and
 * getInstance both return that instance, which is always a JsonResponseParser built once under a
 * lock on the class.
 */
package com.calsalor.yiyoushuo.data.remote.parser;

import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.NetResponse;

public abstract class ResponseParser {

    private static ResponseParser instance;

    public abstract ApiResponse parseResponse(NetResponse response, Class<?> clazz);

    public static ResponseParser getDefault() {
        return getInstance();
    }

    public static ResponseParser getInstance() {
        if (instance == null) {
            synchronized (ResponseParser.class) {
                if (instance == null) {
                    instance = new JsonResponseParser();
                }
            }
        }

        return instance;
    }

}
