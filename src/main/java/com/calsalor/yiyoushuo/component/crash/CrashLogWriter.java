/*
 * Saves a crash's stack trace to its own .log file in the app's external documents folder, writing
 * on a background thread that CrashHandler joins before the process ends.
 */
package com.calsalor.yiyoushuo.component.crash;

import android.os.Environment;
import android.util.Log;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.util.DateFormatUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;

public class CrashLogWriter {

    // /Android/data/{package}/files/Documents/crash/
    private String logDir;

    public CrashLogWriter() {
        // The directory path is fixed when the writer is built; the directory itself is created
        // only when a log is written.
        logDir = AppGlobals.application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()
                + File.separator + "crash";
    }

    // {device}-{version}-{yyyyMMddHHmmss}-{millis}.log
    private String buildFileName() {
        // The second-level stamp is followed by epoch milliseconds, so two crashes in the same
        // second still get different names.
        return DeviceUtils.getDeviceName() + "-" + AppGlobals.versionName + "-" +
                DateFormatUtils.format(new Date(), "yyyyMMddHHmmss") + "-" +
                System.currentTimeMillis() + ".log";
    }

    public Thread write(final Throwable throwable) {
        // The file is written on a new thread, which is returned so that the caller can wait for
        // it before the process ends.
        Thread writer = new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedWriter bw = null;
                FileOutputStream fos = null;
                try {
                    File file = new File(logDir, buildFileName());
                    // mkdirs creates the crash folder on first use; the stream opens in append
                    // mode, so an existing file of the same name is added to, not replaced.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    fos = new FileOutputStream(file, true);
                    bw = new BufferedWriter(new OutputStreamWriter(fos));
                    bw.write(Log.getStackTraceString(throwable));
                    bw.newLine();
                } catch (Exception e) {
                    // Any failure is only printed, so the thread still ends and the caller's join
                    // returns.
                    e.printStackTrace();
                } finally {
                    try {
                        if (bw != null) {
                            bw.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
        writer.start();
        return writer;
    }
}
