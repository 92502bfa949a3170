/*
 * Null-or-empty checks for object arrays; a null array counts as empty.
 */
package com.calsalor.yiyoushuo.util;

public class ArrayUtils {

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return !isEmpty(array);
    }
}
