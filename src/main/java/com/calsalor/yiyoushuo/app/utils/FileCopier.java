/*
 * Copies one file onto another in 8 KB chunks and reports success or failure as a boolean.
 */
package com.calsalor.yiyoushuo.app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier {

    private final File source;
    private final File target;

    public FileCopier(File source, File target) {
        this.source = source;
        this.target = target;
    }

    /**
     * Copies the source over the target; false when either file cannot be used.
     */
    public boolean copy() {
        // try-with-resources closes both streams on success and on failure; opening the output
        // stream truncates an existing target.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop; an empty source writes
            // nothing and still returns true.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any failure, such as a missing source or an unwritable target, is turned into false.
            return false;
        }
    }
}
