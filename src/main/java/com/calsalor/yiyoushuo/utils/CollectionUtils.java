package com.calsalor.yiyoushuo.utils;

/**
 * Older package of util.CollectionUtils.
 */
public class CollectionUtils extends com.calsalor.yiyoushuo.util.CollectionUtils {
}
