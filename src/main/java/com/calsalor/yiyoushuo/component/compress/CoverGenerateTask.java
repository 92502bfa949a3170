/*
 * Builds a 16:9 PNG cover for each video in the secondary list on a worker thread, stores the
 * cover's path and upload key on the item, then continues the chain. Old cover files in the cache
 * directory are removed first. A video whose thumbnail cannot be made gets no cover and is
 * skipped.
 */
package com.calsalor.yiyoushuo.component.compress;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ThumbnailUtils;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.BitmapFiles;
import com.calsalor.yiyoushuo.util.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * 生成视频封面图，并压缩
 */
public class CoverGenerateTask extends CompressTask {
    @Override
    public void start(final List<MediaItem> primary, final List<MediaItem> secondary) {
        super.start(primary, secondary);
        ThreadDispatcher.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                // 清理压缩文件缓存
                FileUtils.deleteFiles(AppGlobals.cacheDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.startsWith("cover_compressed_");
                    }
                }));
                // 遍历视频封面，执行压缩
                for (MediaItem item : secondary) {
                    String coverPath = createCover(item);
                    if (coverPath == null) {
                        continue;
                    }
                    item.setCoverPath(coverPath);
                    // Type 1 gives the key the image prefix, and because both path arguments are
                    // the cover file, the key ends in ".png".
                    item.setCoverKey(MediaItem.buildRemoteKey(1, coverPath, coverPath));
                }
                // Called even when some covers were skipped.
                runNext();
            }
        });
    }

    private String createCover(MediaItem item) {
        // The thumbnail can be null for a file that cannot be read; no cover is made then.
        Bitmap original = ThumbnailUtils.createVideoThumbnail(item.getPath(), 2);
        if (original == null) {
            return null;
        }
        int width = original.getWidth();
        int height = original.getHeight();
        float ratio = 1.0f * width / height;
        int targetWidth;
        int targetHeight;
        // Pads the frame to 16:9 instead of cropping it. For a portrait 720x1280 frame the ratio
        // is 0.5625, so the height stays 1280 and the width becomes (int)(1280*16/9) = 2275. For a
        // wide 1920x800 frame the ratio is 2.4, so the width stays 1920 and the height becomes
        // 1080.
        if (ratio < 16f / 9) {
            targetHeight = height;
            targetWidth = (int) (targetHeight * 16f / 9);
        } else if (ratio > 16f / 9) {
            targetWidth = width;
            targetHeight = (int) (targetWidth * 9f / 16);
        } else {
            targetWidth = width;
            targetHeight = height;
        }
        Bitmap newBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.BLACK);
        // Centres the frame on the black canvas without scaling it; for 720x1280, left is
        // (2275-720)/2 = 777 and top is 0.
        int left = (targetWidth - width) / 2;
        int top = (targetHeight - height) / 2;
        canvas.drawBitmap(original, new Rect(0, 0, width, height), new Rect(left, top, width + left, height + top), null);
        // Freed once it has been drawn; the canvas bitmap is freed after it is saved.
        original.recycle();
        File coverFile = new File(AppGlobals.cacheDir,
                "cover_compressed_" + FileUtils.getFileNameWithoutExtension(item.getPath()) + ".png");
        BitmapFiles.saveBitmap(newBitmap, coverFile);
        newBitmap.recycle();
        return coverFile.getPath();
    }
}
