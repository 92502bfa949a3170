/*
 * Static logging front end that routes every call to one DefaultLogger. The enabled flag is read
 * once from AppEnv.isDebugMode() when the class loads, and when it is false every level does
 * nothing. Null messages become "null" before they reach the printer. Arguments are applied with
 * String.format only when some are given, so a message containing '%' with no args is logged
 * verbatim.
 */
package com.calsalor.yiyoushuo.app.utils;

import android.util.Log;

import com.calsalor.yiyoushuo.app.prefs.AppEnv;

public final class Logger {

  /**
   * Fixed for the process lifetime; a later change to debug mode is not seen here.
   */
  private static final boolean enabled = AppEnv.isDebugMode();
  private static final LogPrinter delegate = new Logger.DefaultLogger();

  public static LogPrinter getLogger() {
    return delegate;
  }

  public static void info(String tag, String msg, Object... args) {
    delegate.info(tag, nullToString(msg), args);
  }

  public static void debug(String tag, String msg, Object... args) {
    delegate.debug(tag, nullToString(msg), args);
  }

  public static void warn(String tag, String msg, Object... args) {
    delegate.warn(tag, nullToString(msg), args);
  }

  public static void error(String tag, String msg, Object... args) {
    delegate.error(tag, nullToString(msg), args);
  }

  public static String nullToString(String msg) {
    return msg == null ? "null" : msg;
  }

  static class DefaultLogger implements LogPrinter {

    @Override
    public void debug(String tag, String msg, Object... args) {
      if (!enabled) {
        return;
      }

      msg = args != null && args.length != 0 ? String.format(msg, args) : msg;
      Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg, Object... args) {
      if (!enabled) {
        return;
      }

      msg = args != null && args.length != 0 ? String.format(msg, args) : msg;
      Log.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg, Object... args) {
      if (!enabled) {
        return;
      }

      msg = args != null && args.length != 0 ? String.format(msg, args) : msg;
      Log.w(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Object... args) {
      if (!enabled) {
        return;
      }

      msg = args != null && args.length != 0 ? String.format(msg, args) : msg;
      Log.e(tag, msg);
    }
  }
}
