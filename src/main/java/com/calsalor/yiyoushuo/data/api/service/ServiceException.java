package com.calsalor.yiyoushuo.data.api.service;

/**
 * Failure reported by the API result envelope: a non-zero {@code code} with its {@code msg}.
 * Code 999 stands for a response that could not be read.
 */
public class ServiceException extends RuntimeException {
    /**
     * 999 marks a response that could not be read.
     */
    public int code;
    public String msg;

    public ServiceException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
