package com.calsalor.yiyoushuo.app.utils;

/**
 * Older name of KeyboardUtils.
 */
public class KeyboardUtil extends KeyboardUtils {
}
