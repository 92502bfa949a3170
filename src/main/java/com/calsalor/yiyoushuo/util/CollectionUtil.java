package com.calsalor.yiyoushuo.util;

/**
 * Older name of CollectionUtils.
 */
public class CollectionUtil extends CollectionUtils {
}
