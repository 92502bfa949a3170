/*
 * Formats a date by passing it straight to DateFormatUtils.formatDate.
 */
package com.calsalor.yiyoushuo.util;

import java.util.Date;

public class DateUtils {

    public static String format(Date date) {
        return DateFormatUtils.formatDate(date);
    }
}
