package com.calsalor.yiyoushuo.util;

/**
 * Older name of NumberUtils.
 */
public class NumberFormatter extends NumberUtils {
}
