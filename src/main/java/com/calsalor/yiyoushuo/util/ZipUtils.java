package com.calsalor.yiyoushuo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    /**
     * extracts one entry from the given zip file.
     *
     * @param zip      the zip
     * @param entry    the entry to extract
     * @param destFile the destination file
     * @return true on success; on failure the destination file is deleted
     */
    public static boolean extractEntry(final ZipFile zip, final ZipEntry entry, final File destFile) {
        OutputStream out = null;
        InputStream in = null;
        boolean success = false;
        try {
            in = zip.getInputStream(entry);
            out = new FileOutputStream(destFile);
            // 16384-byte copy buffer.
            final byte[] bytes = new byte[16384];
            int count;
            while (-1 != (count = in.read(bytes))) {
                out.write(bytes, 0, count);
            }
            out.flush();
            success = true;
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens before the delete below, so the output file is no longer held open
            // when it is removed.
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
        if (!success) {
            // A failed copy leaves no partial file behind.
            destFile.delete();
            return false;
        }
        return true;
    }
}
