package com.calsalor.yiyoushuo.app.devcode.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream into a file, replacing its content; the stream is left open.
 */
public class StreamUtils {

    /**
     * The file is created or truncated; out is closed even when reading or writing throws, while
     * in stays open for the caller.
     */
    public static void writeToFile(File file, InputStream in) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            // Reads at most 16 KiB at a time; a read may return fewer bytes, so only count bytes
            // are written.
            byte[] buffer = new byte[16384];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}
