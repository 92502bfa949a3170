/*
 * Older entry point that formats a date through util.DateFormatUtils.formatDate unchanged.
 */
package com.calsalor.yiyoushuo.utils;

import com.calsalor.yiyoushuo.util.DateFormatUtils;

import java.util.Date;

public class DateUtils {

    public static String formatDate(Date date) {
        return DateFormatUtils.formatDate(date);
    }
}
