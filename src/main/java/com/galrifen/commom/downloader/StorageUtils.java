/*
 * Reports free bytes on the file system holding a file or directory, measuring a file's parent
 * instead, with the long StatFs getters on API 18 and later.
 */
package com.galrifen.commom.downloader;

import android.os.Build;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
    @SuppressWarnings("deprecation")
    public static long getAvailableSpace(File dir) {
        if (!dir.isDirectory()) {
            dir = dir.getParentFile();
        }
        StatFs statFs = new StatFs(dir.getPath());
        long blockSize = 0;
        long availableBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }
        return blockSize*availableBlocks;
    }

    /**
     * Available bytes minus 1 GiB (1073741824); negative when less is free, so 512 MiB free gives
     * -536870912.
     */
    public static long getSpareSpace(File dir) {
        long gbSize = 1024*1024*1024;
        return getAvailableSpace(dir) - gbSize;
    }
}
