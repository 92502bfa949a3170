/*
 * Defines one method per log level, each taking a tag, a message and optional arguments for that
 * message.
 */
package com.calsalor.yiyoushuo.app.utils;

/**
 * Log output behind Logger.
 */
public interface LogPrinter {

    void debug(String tag, String msg, Object... args);

    void info(String tag, String msg, Object... args);

    void warn(String tag, String msg, Object... args);

    void error(String tag, String msg, Object... args);
}
