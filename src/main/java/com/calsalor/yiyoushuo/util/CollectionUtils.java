/*
 * Null-tolerant checks and accessors for arrays, lists and collections: null counts as empty with
 * size 0, so callers can skip their own null checks.
 */
package com.calsalor.yiyoushuo.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 扩展Collection类
 */
public class CollectionUtils {

    public static <T> boolean isEmpty(T[] list) {
        return list == null || list.length == 0;
    }

    /**
     * A List argument picks this overload over the Collection one as the more specific match; both
     * give the same answer.
     */
    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    public static <T> boolean isNotEmpty(T[] list) {
        return !isEmpty(list);
    }

    public static <T> boolean isNotEmpty(List<T> list) {
        return !isEmpty(list);
    }

    public static <T> int size(T[] list) {
        if (isEmpty(list)) {
            return 0;
        }
        return list.length;
    }

    public static <T> int size(List<T> list) {
        if (isEmpty(list)) {
            return 0;
        }
        return list.size();
    }

    public static <T> ArrayList<T> toList(T[] list) {
        // A null array gives null rather than an empty list, while an empty array gives a new
        // empty list.
        if (list == null) {
            return null;
        }
        ArrayList<T> result = new ArrayList<T>();
        for (T t : list) {
            result.add(t);
        }
        return result;
    }

    /**
     * 安全的取出数组中的对象
     */
    public static <T> T getItem(T[] list, int position) {
        // For an array of length 3, positions 0 to 2 return items and 3 or -1 return null; a null
        // array has size 0, so every position returns null.
        if (position < 0 || position > (size(list) - 1)) {
            return null;
        }

        return list[position];
    }

    /**
     * 判断集合是否为空
     * @param c
     * @return
     */
    public static boolean isEmpty(Collection c) {
        /**
         * o !=null,c.isEmpty()都是逻辑表达式只有需要进行判断和计算的时候才会进行深入.这个算不上NPE
         * 所以在NPE没有弹出之前是不会继续深入的
         */
        return (c == null || c.isEmpty());
    }

    /**
     * 判断集合是否不为空
     * @param c
     * @return
     */
    public static boolean isNotEmpty(Collection c) {
        return !isEmpty(c);
    }

    /**
     * 取集合大小
     * @param c
     * @return
     */
    public static int size(Collection c) {
        return c == null ? 0 : c.size();
    }
}
