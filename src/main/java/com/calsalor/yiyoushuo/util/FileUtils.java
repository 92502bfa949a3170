/*
 * Deletes files, measures their size, resolves a content Uri to a file path, splits a path into
 * name and extension, creates directories and locates files in the external cache directory. Each
 * method is static and stands alone, except that getFileNameWithoutExtension builds on
 * getFileName.
 */
package com.calsalor.yiyoushuo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件工具
 */

public class FileUtils {
    /**
     * Null entries are skipped and the result of each delete is ignored.
     */
    public static void deleteFiles(File... files) {
        for (File file : files) {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Walks directories depth-first and deletes each regular file it finds; the directories
     * themselves are never passed to delete.
     */
    public static void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File item : files) {
                    deleteRecursively(item);
                }
            } else {
                file.delete();
            }
        }
    }

    /**
     * Sums the lengths of all regular files under the path; a missing path contributes 0.
     */
    public static long getFileSize(File file) {
        long fileSize = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File item : files) {
                    fileSize = fileSize + getFileSize(item);
                }
            } else {
                fileSize = fileSize + file.length();
            }
        }
        return fileSize;
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;

        ContentResolver contentResolver = context.getContentResolver();
        // The query passes no projection, so every column comes back; the DATA column is then read
        // from the single row.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        if (cursor == null) {
            throw new IllegalArgumentException("Query on " + uri + " returns null result.");
        }

        try {
            // Zero rows and several rows both yield null; the finally block closes the cursor on
            // every exit.
            if ((cursor.getCount() != 1) || !cursor.moveToFirst()) {
                return null;
            }
            path = cursor.getString(cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }

        return path;
    }

    public static String getFileExtension(String filepath) {
        if (filepath == null) {
            return "";
        }
        // Uses the last dot, so "a.tar.gz" gives "gz", and a path without a dot gives an empty
        // string.
        int dotPos = filepath.lastIndexOf(".");
        if (dotPos == -1) {
            return "";
        }
        return filepath.substring(dotPos + 1);
    }

    public static String getFileName(String filePath) {
        if (filePath == null) {
            return "";
        }
        // "/sdcard/pic/a.jpg" gives "a.jpg"; a path with no separator is returned whole.
        int slashPos = filePath.lastIndexOf(File.separator);
        if (slashPos == -1) {
            return filePath;
        }
        return filePath.substring(slashPos + 1);
    }

    public static String getFileNameWithoutExtension(String filePath) {
        if (filePath == null) {
            return "";
        }
        String fileName = getFileName(filePath);
        // For "/x/a.b.jpg" the name is "a.b.jpg", and only the text after the last dot is cut,
        // giving "a.b".
        int dotPos = fileName.lastIndexOf(".");
        if (dotPos == -1) {
            return fileName;
        }
        return fileName.substring(0, dotPos);
    }


    public static void createPath(String path, boolean isDir) {
        File fp = new File(path);
        // mkdir creates only the last level, so for a directory path its parent must already
        // exist; for a file path only the immediate parent directory is created, never the file.
        if (isDir == true && !fp.exists()) {
            fp.mkdir();
        }
        if (isDir == false && !fp.getParentFile().exists()) {
            fp.getParentFile().mkdir();
        }
    }

    public static File getCacheFile(Context context, String fileName) {
        File file = context.getExternalCacheDir();
        return new File(file, fileName);
    }
}
