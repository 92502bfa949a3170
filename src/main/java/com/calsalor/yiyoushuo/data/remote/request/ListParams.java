package com.calsalor.yiyoushuo.data.remote.request;

/**
 * Paging parameters that a paged list screen hands to its requestData hook.
 */
public class ListParams {
}
