package com.calsalor.yiyoushuo.component.crash;

import android.content.Context;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private CrashLogWriter logWriter;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {

    }

    /**
     * The previous default handler is saved so that crashes still reach it after logging. The
     * context argument is not used.
     */
    public static void install(Context context) {
        CrashHandler crashHandler = new CrashHandler();
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The writer is created only on the first crash, so nothing touches storage during normal
        // runs.
        if (logWriter == null) {
            logWriter = new CrashLogWriter();
        }

        // Waits for the log to be written before the earlier handler or killProcess ends the
        // process.
        try {
            logWriter.write(e).join();
        } catch (InterruptedException ignored) {
        }

        // Without an earlier handler, the process is killed.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
