/*
 * Null-tolerant string checks, lenient parsing, and display formatting for counts, file sizes and
 * query strings. The count formatters build on each other: formatCount and formatLargeCount fall
 * through to formatCountCompact, which scales a count into 万 or 亿 and rounds it to one decimal
 * through trimZero.
 */
package com.calsalor.yiyoushuo.util;

import android.net.Uri;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * String helpers shared by the whole app.
 */
public class StringUtil {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // Trims before measuring, so a string of only spaces or control characters counts as blank
        // here but not in isEmpty.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static String defaultIfNull(String s, String defaultValue) {
        // Empty strings are replaced too, not only null: defaultIfNull("", "x") gives "x".
        return isEmpty(s) ? defaultValue : s;
    }

    public static boolean equalsNullSafe(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean endsWithIgnoreCase(String s, String suffix) {
        // Both sides are lower-cased with Locale.ROOT, so the result does not depend on the device
        // locale.
        return s != null && suffix != null && s.toLowerCase(Locale.ROOT).endsWith(suffix.toLowerCase(Locale.ROOT));
    }

    public static boolean isHttpUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    public static long parseLong(String s, long defaultValue) {
        try {
            // Surrounding spaces are trimmed first; null input (NullPointerException) and
            // non-numeric or out-of-range text (NumberFormatException) both end in the catch and
            // give the default.
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean parseBoolean(String s, boolean defaultValue) {
        if (isEmpty(s)) {
            return defaultValue;
        }
        // Only "true" in any case, or "1", gives true; any other non-empty text, such as "yes" or
        // "0", gives false rather than the default.
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public static String removeSpaces(String s) {
        // \s removes every whitespace character, including tabs and line breaks; null becomes an
        // empty string.
        return s == null ? "" : s.replaceAll("\\s", "");
    }

    /**
     * Cuts the text to maxLength characters and marks the cut with "...".
     */
    public static String ellipsize(String s, int maxLength) {
        // A null string, or one within the limit, is returned unchanged; a cut result is maxLength
        // + 3 characters long.
        if (s == null || s.length() <= maxLength) {
            return s;
        }
        return s.substring(0, maxLength) + "...";
    }

    /**
     * The count, or the label itself while the count is zero (e.g. "评论" until there is a comment).
     */
    public static String formatCount(long count, String label) {
        return count > 0 ? formatCountCompact(count) : label;
    }

    /**
     * 12345 -> "1.2万", 123456789 -> "1.2亿".
     */
    public static String formatCountCompact(long count) {
        // Example: 123456789 / 1e8 = 1.23456789, formatted as "1.2", so the result is "1.2亿";
        // exactly 100000000 gives "1.0", trimmed to "1亿".
        if (count >= 100000000L) {
            return trimZero(count / 100000000d) + "亿";
        }
        if (count >= 10000L) {
            // Example: 12345 / 10000 = 1.2345 gives "1.2万"; 99999 gives 9.9999, which rounds to
            // "10.0" and is trimmed to "10万".
            return trimZero(count / 10000d) + "万";
        }
        // Counts below 10000, including negative counts, are shown as the plain number.
        return String.valueOf(count);
    }

    /**
     * Like formatCountCompact, but counts below 100000 stay whole.
     */
    public static String formatLargeCount(long count) {
        // Example: 12345 stays "12345" here but becomes "1.2万" in formatCountCompact; 123456 gives
        // "12.3万".
        return count >= 100000L ? formatCountCompact(count) : String.valueOf(count);
    }

    public static String formatNumber(long count) {
        return formatCountCompact(count);
    }

    /**
     * A count shown with at most the given number of digits: 1000 with 3 digits -> "999+".
     */
    public static String limitDigits(long count, int digits) {
        // max is 10^digits - 1. With 3 digits max is 999, so 1000 becomes "999+" and 999 stays
        // "999".
        long max = (long) Math.pow(10, digits) - 1;
        return count > max ? max + "+" : String.valueOf(count);
    }

    public static String formatFileSize(long bytes) {
        // Thresholds are powers of 1024, and each unit shows two decimals with a dot, whatever the
        // locale: 1536 gives "1.50K", 1048576 gives "1.00M", 1023 gives "1023B".
        if (bytes >= 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fG", bytes / (1024d * 1024 * 1024));
        }
        if (bytes >= 1024L * 1024) {
            return String.format(Locale.ROOT, "%.2fM", bytes / (1024d * 1024));
        }
        if (bytes >= 1024L) {
            return String.format(Locale.ROOT, "%.2fK", bytes / 1024d);
        }
        return bytes + "B";
    }

    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (isEmpty(url)) {
            return params;
        }
        Uri uri = Uri.parse(url);
        // Each name is put once with the value getQueryParameter returns, which for a repeated
        // name is the first one.
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    private static String trimZero(double value) {
        // Rounds to one decimal, then drops a trailing ".0", so 1.0 becomes "1" while 1.5 stays
        // "1.5".
        String s = String.format(Locale.ROOT, "%.1f", value);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }
}
