/*
 * Saves a Bitmap as a PNG file and reads image files back, either decoded at a reduced sample size
 * or as dimensions only. The three static methods are independent, and they report failure through
 * a false or null result rather than an exception.
 */
package com.calsalor.yiyoushuo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFiles {
    /**
     * TAG
     */
    private static final String TAG = "c";

    /**
     * 保存Bitmap
     *
     * @param bitmap
     * @param file
     * @return
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        // A null bitmap is rejected up front. Any exception while opening, compressing or flushing
        // also yields false, while an error on close is only logged and still returns true.
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fileOutStr = null;
        // 保存图片
        try {
            fileOutStr = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutStr);
            fileOutStr.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutStr != null) {
                try {
                    fileOutStr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 读取图片
     *
     * @param filePath
     * @param inSampleSize
     * @return
     */
    public static Bitmap decodeSampledBitmap(String filePath, int inSampleSize) {
        try {
            FileInputStream fs = new FileInputStream(filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 keeps every second pixel in each dimension, so a 1000x800 file
            // decodes to 500x400; 1 keeps full size.
            options.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);
            return bitmap;
        } catch (Exception e) {
            // Any failure, such as a missing file, gives null instead of an exception.
            return null;
        }

    }

    /**
     * 获取图片width,height
     *
     * @param path
     * @return
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated and decodeFile returns null.
        // The size lands in outWidth and outHeight, which BitmapFactory sets to -1 when the file
        // can't be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
