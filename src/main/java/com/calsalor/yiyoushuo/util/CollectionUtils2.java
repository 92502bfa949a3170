package com.calsalor.yiyoushuo.util;

import java.util.Collection;

/**
 * 扩展Collection类
 */
public class CollectionUtils2 {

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
        // A null collection counts as empty, so this is false for null.
        return !isEmpty(c);
    }

    /**
     * 取集合大小
     * @param c
     * @return
     */
    public static int size(Collection c) {
        // Null is treated as size 0 rather than throwing.
        return c == null ? 0 : c.size();
    }
}
