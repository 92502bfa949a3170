package com.calsalor.yiyoushuo.utils;

import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.util.StringUtil;

/**
 * Older package of util.StringUtil, plus the count and content helpers of the older screens.
 */
public class StringUtils extends StringUtil {

    /**
     * A count with at most the given number of digits, e.g. 120 with 2 digits gives "99+".
     */
    public static String formatCount(long count, int digits) {
        // Unlike StringUtil.formatCount, this caps the digits rather than falling back to a label.
        return limitDigits(count, digits);
    }

    public static String formatContent(String content) {
        return ContentFormatter.format(content);
    }

    /**
     * Trimmed, with runs of whitespace shortened to one space.
     */
    public static String normalize(String s) {
        // Null becomes "". Tabs and newlines are also replaced by a single space.
        return s == null ? "" : s.trim().replaceAll("\\s+", " ");
    }
}
