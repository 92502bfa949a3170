package com.calsalor.yiyoushuo.data.remote.request;

/**
 * The list loader that a list screen hands to its loadItems/requestData hook.
 */
public class ListLoader {
}
