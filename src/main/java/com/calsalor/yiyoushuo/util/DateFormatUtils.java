/*
 * Formats dates with a new China-locale SimpleDateFormat on each call; formatDate uses the
 * day-only pattern.
 */
package com.calsalor.yiyoushuo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    /**
     * The day of the date, "yyyy-MM-dd".
     */
    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
