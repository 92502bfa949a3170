package com.calsalor.yiyoushuo.utils;

import java.util.Collection;
import java.util.List;

/**
 * Older package of util.ListUtils, plus adding a whole list.
 */
public class ListUtils extends com.calsalor.yiyoushuo.util.ListUtils {

    public static <T> void addAll(List<T> list, Collection<? extends T> items) {
        // Does nothing when either the list or the items are null.
        if (list != null && items != null) {
            list.addAll(items);
        }
    }
}
