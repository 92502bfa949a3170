package com.calsalor.yiyoushuo.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers of the download notifications (ids from game ids, progress percent) and scores.
 */
public class NotificationIds {

    public static int parseInt(String s, int defaultValue) {
        try {
            // Null, blank or non-numeric ids give defaultValue.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getNotificationId(String gameId, int defaultValue) {
        return parseInt(gameId, defaultValue);
    }

    public static int toPercent(long part, long total) {
        // Zero or negative totals give 0. Otherwise the result is truncated, not rounded, e.g. 512
        // of 2048 gives 25.
        return total <= 0 ? 0 : (int) (part * 100 / total);
    }

    /**
     * The number rounded half up to the given decimals, e.g. 8.25 with 1 decimal gives "8.3".
     */
    public static String formatDecimal(float value, int decimals) {
        // Float.toString gives the shortest decimal form, so 8.25f is rounded from "8.25".
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
