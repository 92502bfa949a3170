/*
 * List helpers that tolerate null. A null list counts as empty with size 0, and addAll ignores a
 * null list or a null array.
 */
package com.calsalor.yiyoushuo.util;

import java.util.Collections;
import java.util.List;

/**
 * 列表工具
 */

public class ListUtils {
    public static <T> void addAll(List<T> list, T[] items) {
        if (list != null && items != null) {
            Collections.addAll(list, items);
        }
    }

    public static <T> T getOrNull(List<T> list, int i) {
        // The bounds come from CollectionUtils.size. For a list of 3, indices 0 to 2 return
        // elements, while -1 or 3 return null.
        if (i < 0 || i > CollectionUtils.size(list) - 1) {
            return null;
        }
        return list.get(i);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    public static boolean hasItems(List<?> list) {
        return !isEmpty(list);
    }

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
