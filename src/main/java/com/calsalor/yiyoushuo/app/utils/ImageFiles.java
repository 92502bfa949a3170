package com.calsalor.yiyoushuo.app.utils;

import android.graphics.BitmapFactory;

import java.io.File;

public class ImageFiles {

    /**
     * {width, height} read from the file header.
     */
    public static int[] getImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // When the file cannot be decoded, both values come back as -1.
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Whether the file is already a compressed copy (they are named "image_compressed_*").
     */
    public static boolean isCompressedImage(File file) {
        return file.getName().startsWith("image_compressed_");
    }
}
