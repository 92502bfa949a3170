/*
 * Chains a global uncaught-exception handler that asks LadderManager to upload pending logs, then
 * hands the crash on to whatever handler was installed before it.
 */
package com.galrifen.commom.ladder;

import android.content.Context;

/**
 * Description: 全局Crash捕捉
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static void install(Context context) {
        CrashHandler handler = new CrashHandler();
        // Read before setting, or the saved handler would be this one and would call itself.
        handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LadderManager.getInstance().triggerUpload();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

}
