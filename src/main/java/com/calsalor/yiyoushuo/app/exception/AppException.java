package com.calsalor.yiyoushuo.app.exception;

/**
 * An error of the app's own making, e.g. response data that does not fit the expected model.
 */
public class AppException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it.
     */
    public AppException(String message) {
        super(message);
    }
}
