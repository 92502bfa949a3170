package com.calsalor.yiyoushuo.utils;

/**
 * Older package of util.NumberUtils.
 */
public class NumberUtils extends com.calsalor.yiyoushuo.util.NumberUtils {
}
