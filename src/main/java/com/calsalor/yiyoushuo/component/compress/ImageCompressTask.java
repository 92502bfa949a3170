/*
 * First stage for images. On a worker thread it gives each primary item a compressed path, its
 * pixel size and an upload key, reporting progress per item, then continues the chain. An empty
 * list goes straight to the next task.
 */
package com.calsalor.yiyoushuo.component.compress;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.utils.FileCopier;
import com.calsalor.yiyoushuo.app.utils.ImageFiles;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

public class ImageCompressTask extends CompressTask {

    @Override
    public void start(final List<MediaItem> primary, final List<MediaItem> secondary) {
        super.start(primary, secondary);
        if (CollectionUtils.isEmpty(primary)) {
            runNext();
            return;
        }
        // Sends the item count, not a percentage, through onPercent.
        postPercent(getPrimaryCount());
        // 压缩图片
        ThreadDispatcher.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                // 清理压缩文件缓存
                FileUtils.deleteFiles(AppGlobals.cacheDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.startsWith("image_compressed_");
                    }
                }));
                // 遍历图片，执行压缩
                for (int i = 0; i < getPrimaryCount(); i++) {
                    MediaItem item = primary.get(i);
                    // 压缩图片原图
                    File sourceFile = new File(item.getPath());
                    File targetFile;
                    // An already compressed file is used in place, with no copy in the cache.
                    if (ImageFiles.isCompressedImage(sourceFile)) {
                        targetFile = sourceFile;
                    } else {
                        targetFile = new File(AppGlobals.cacheDir,
                                "image_compressed_" + i + "_" + FileUtils.getFileNameWithoutExtension(item.getPath()) + ".jpg");
                        FileCopier copier = new FileCopier(sourceFile, targetFile);
                        boolean result = copier.copy();
                        if (!result) {
                            // Falls back to the original file when the copy fails, so the item
                            // still has a file to upload.
                            targetFile = sourceFile;
                        }
                    }
                    // 解析图片尺寸
                    int[] size = ImageFiles.getImageSize(targetFile);
                    // 更新
                    item.setWidth(size[0]);
                    item.setHeight(size[1]);
                    item.setCompressedPath(targetFile.getPath());
                    // The key's hash comes from the original path and its extension from the file
                    // actually used, which is ".jpg" unless the source was kept.
                    item.setRemoteKey(MediaItem.buildRemoteKey(1, item.getPath(), item.getCompressedPath()));
                    // Progress is 100 because each item finishes in a single step; curr is
                    // zero-based.
                    postProgress(100, i, getPrimaryCount());
                }
                runNext();
            }
        });
    }
}
