/*
 * Appends text lines to hourly log files in a logs folder under the app's external documents
 * directory. The file is opened and closed for every line, and errors are printed rather than
 * thrown. logDir is computed when the class loads, so AppInfo.application must already be set by
 * then.
 */
package com.galrifen.commom.ladder.util;

import android.os.Environment;
import android.text.format.DateFormat;

import com.galrifen.commom.ladder.AppInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;

public class LogWriter {

    static File logDir = new File(
            AppInfo.application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
            "logs");

    /**
     * Creates only one level with mkdir: the directory itself for a directory path, otherwise the
     * file's parent. Nothing is created if the level above is missing.
     */
    public static void ensureDir(String path, boolean isDir) {
        File file = new File(path);
        if (isDir && !file.exists()) {
            file.mkdir();
        }
        if (!isDir && !file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
    }

    public static void logEvent(String eventName, String message) {
        // One file per hour, named by year, month, day and hour; each line holds the event name, a
        // timestamp to the second and the message, separated by colons.
        String fileName = DateFormat.format("yyyyMMddHH", new Date()).toString() + ".log";
        writeLine(
                new File(logDir, fileName),
                String.format("%s:%s:%s", eventName, DateFormat.format("yyyyMMdd HH:mm:ss", new Date()).toString(), message)
        );
    }

    public static void logSend(String message) {
        String fileName = DateFormat.format("yyyyMMddHH", new Date()) + "_send.log";
        writeLine(
                new File(logDir, fileName),
                message
        );
    }

    private static void writeLine(File file, String line) {
        BufferedWriter writer = null;
        FileOutputStream stream = null;
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();

            stream = new FileOutputStream(file, true);
            writer = new BufferedWriter(new OutputStreamWriter(stream));
            writer.write(line);
            writer.newLine();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (writer != null)
                    writer.close();
                if (stream != null)
                    stream.close();
            } catch (IOException ex) {
                ;
            }
        }
    }
}
