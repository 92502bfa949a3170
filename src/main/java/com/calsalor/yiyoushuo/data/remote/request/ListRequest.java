package com.calsalor.yiyoushuo.data.remote.request;

/**
 * Request arguments that a list screen hands to its loadItems/requestData hook.
 */
public class ListRequest {
}
