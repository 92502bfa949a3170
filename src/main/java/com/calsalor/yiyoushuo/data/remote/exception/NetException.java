/*
 * Marks a network-layer failure; as an IOException it is a checked exception that callers must
 * handle or declare.
 */
package com.calsalor.yiyoushuo.data.remote.exception;

import java.io.IOException;

public class NetException extends IOException {

    public NetException() {
        super();
    }

    public NetException(String message) {
        super(message);
    }

    public NetException(Throwable throwable) {
        super(throwable);
    }
}
