package com.calsalor.yiyoushuo.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * The number with the given decimals, rounded half up (8.25 with 1 gives "8.3").
     */
    public static String formatDecimal(double value, int decimals) {
        // Double.toString gives the shortest decimal form, so 2.675 with 2 decimals gives "2.68".
        // Its binary value would round down to 2.67.
        return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(double value, int decimals) {
        return formatDecimal(value, decimals);
    }
}
