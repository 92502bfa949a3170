/*
 * Unpacks every entry of a zip into a target folder, mirroring the entry names as relative paths.
 */
package com.calsalor.yiyoushuo.app.devcode.util;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip file into a folder, keeping the entries' paths.
 */
public class ZipUtils {

    public static void unzip(File zipFile, File destDir) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // The entry name is joined under destDir as it stands, including any subfolders in
                // it.
                File dest = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    dest.mkdirs();
                } else {
                    // The parents are created first because a zip may list files with no directory
                    // entries before them.
                    dest.getParentFile().mkdirs();
                    com.calsalor.yiyoushuo.util.ZipUtils.extractEntry(zip, entry, dest);
                }
            }
        } finally {
            // The zip is closed even when an extraction fails.
            zip.close();
        }
    }
}
