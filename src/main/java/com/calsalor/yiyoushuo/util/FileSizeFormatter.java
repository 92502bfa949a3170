/*
 * Passes both calls to StringUtil: size text in 1024-based units and the null-or-empty check.
 */
package com.calsalor.yiyoushuo.util;

public class FileSizeFormatter {

    public static String format(long bytes) {
        return StringUtil.formatFileSize(bytes);
    }

    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }
}
