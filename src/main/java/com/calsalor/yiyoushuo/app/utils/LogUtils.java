/*
 * Maps short and long log helper names onto Logger's debug, info and error methods, passing tag,
 * message and arguments unchanged.
 */
package com.calsalor.yiyoushuo.app.utils;

/**
 * Older log helper names; all go to Logger.
 */
public class LogUtils {

    public static void d(String tag, String msg, Object... args) {
        Logger.debug(tag, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        Logger.debug(tag, msg, args);
    }

    /**
     * log goes to the debug level, the same as d and debug.
     */
    public static void log(String tag, String msg, Object... args) {
        Logger.debug(tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        Logger.info(tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        Logger.info(tag, msg, args);
    }

    /**
     * e is the only name here that reaches the error level.
     */
    public static void e(String tag, String msg, Object... args) {
        Logger.error(tag, msg, args);
    }
}
