/*
 * Turns numbers into display strings. It handles decimals with optional or fixed fraction digits,
 * values with one decimal, and percentages or ratios from a part and a whole, where a whole of 0
 * gives 0.
 */
package com.calsalor.yiyoushuo.util;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 数字格式化工具
 */

public class NumberFormatUtils {
    /**
     * 可选小数位视小数位来决定保留多少位，小数位为零时则不保留小数位
     * @param number  待处理的数字
     * @param fractionDigits  保留小数位数
     */
    public static String formatDecimalOptional(
            double number, int fractionDigits) {
        // With zero digits the value is truncated, not rounded, so 3.9 gives "3".
        if (fractionDigits == 0) {
            int intNumber = (int) number;
            return String.valueOf(intNumber);
        }
        StringBuilder pattern = new StringBuilder();
        pattern.append("0.");
        // For 2 digits the pattern is "0.##", so 3.10 prints "3.1" and 3.0 prints "3".
        while (fractionDigits-- != 0) {
            pattern.append('#');
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        return format.format(number);
    }

    /**
     * 固定小数位
     * @param number  待处理的数字
     * @param fractionDigits  保留小数位数
     */
    public static String formatDecimalFixed(
            double number, int fractionDigits) {
        if (fractionDigits == 0) {
            int intNumber = (int) number;
            return String.valueOf(intNumber);
        }
        StringBuilder pattern = new StringBuilder();
        pattern.append("0.");
        // For 2 digits the pattern is "0.00", so 3.1 prints "3.10".
        while (fractionDigits-- != 0) {
            pattern.append('0');
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        return format.format(number);
    }

    /**
     * 四舍五入并保留1位小数；整数部分为两位时只保留整数部分，其它情况不做处理
     * @param number  待处理的数字
     * @return 例如 1.4130  返回 1.4；13.4130返回13；100.1235返回100.1
     */
    public static String formatOneDecimal(float number) {
        // The position of the point equals the number of integer digits. "1.4" has it at 1 and is
        // kept, "13.4" has it at 2 and is cut to "13", and longer values are returned unchanged.
        String numberStr = String.format(Locale.getDefault(), "%.1f", number);
        int index = numberStr.indexOf(".");
        String result = numberStr;
        if (index == 1) {
            result = numberStr;
        } else if(index == 2){
            result = numberStr.substring(0, 2);
        }

        return result;
    }

    public static String formatPercent(long top, long bottom) {
        // For 1 of 3 the ratio is 33.333, and the string is "33.33".
        float ratio = bottom == 0 ? 0 : (top * 100.0f / (float) bottom);
        return String.format("%.2f", ratio);
    }

    public static String formatPercent(float percent) {
        return String.format("%.2f", percent * 100);
    }

    public static String toPercentString(float percent) {
        return String.valueOf((int) (percent * 100));
    }

    public static float ratio(long top, long bottom) {
        float ratio = bottom == 0 ? 0 : (top * 1.0f / (float) bottom);
        return ratio;
    }

    public static int toPercent(float percent) {
        return (int) (percent * 100);
    }

    public static int percentInt(long top, long bottom) {
        // The cast truncates, so 2 of 3 gives 66.
        int ratio = bottom == 0 ? 0 : (int) (top * 100.0f / (float) bottom);
        return ratio;
    }
}
