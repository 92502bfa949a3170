package com.calsalor.yiyoushuo.data.remote.request;

/**
 * Request arguments that a paged list screen hands to its requestData hook.
 */
public class ApiRequest {
}
