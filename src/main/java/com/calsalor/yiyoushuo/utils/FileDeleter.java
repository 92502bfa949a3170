/*
 * Deletes a file if it exists, and resolves a content URI to a path through util.FileUtils.
 */
package com.calsalor.yiyoushuo.utils;

import android.content.Context;
import android.net.Uri;

import com.calsalor.yiyoushuo.util.FileUtils;

import java.io.File;

public class FileDeleter {

    public static boolean delete(File file) {
        // A null or missing file gives false with no delete attempt; otherwise the method returns
        // the result of File.delete.
        return file != null && file.exists() && file.delete();
    }

    public static String getRealPath(Context context, Uri uri) {
        return FileUtils.getFilePathFromUri(context, uri);
    }
}
