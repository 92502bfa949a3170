/*
 * Transcodes each secondary video in turn into the cache directory and records its compressed
 * path, upload key and size on the item. After the last video it runs a CoverGenerateTask and only
 * then continues its own chain, so later tasks see covers as well as compressed files. Old outputs
 * are deleted on a worker thread before the first transcode, and each completion callback starts
 * the next video. A failed transcode reports onItemError and stops the chain.
 */
package com.calsalor.yiyoushuo.component.compress;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.calsalor.yiyoushuo.activity.ActivityStack;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.utils.VideoSizeReader;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.FileUtils;

import net.ypresto.androidtranscoder.MediaTranscoder;
import net.ypresto.androidtranscoder.format.MediaFormatStrategyPresets;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.List;

public class VideoCompressTask extends CompressTask {

    /**
     * Index of the video being transcoded; it is -1 before the first one.
     */
    private int currentIndex = -1;

    @Override
    public void start(final List<MediaItem> primary, final List<MediaItem> secondary) {
        super.start(primary, secondary);
        if (CollectionUtils.isEmpty(secondary)) {
            runNext();
            return;
        }
        // Sends the video count through onPercent.
        postPercent(getSecondaryCount());
        ThreadDispatcher.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                // 清理压缩文件缓存
                FileUtils.deleteFiles(AppGlobals.cacheDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.startsWith("video_compressed_");
                    }
                }));
                compressNext();
            }
        });
    }

    private void compressNext() {
        // With 3 videos the index goes -1, 0, 1, 2 across calls. The next call sees 2 == 3 - 1 and
        // moves on to covers instead of transcoding.
        if (currentIndex == getSecondaryCount() - 1) {
           // 所有视频压缩完毕，生成封面，并执行下一步
           CoverGenerateTask generateTask = new CoverGenerateTask();
           // Bridge task: when cover generation calls runNext, this hands control back to the
           // video task's own next task.
           generateTask.setNextTask(new CompressTask() {
               @Override
               public void start(List<MediaItem> primary, List<MediaItem> secondary) {
                   super.start(primary, secondary);
                   VideoCompressTask.this.runNext();
               }
           });
           generateTask.start(primaryItems, secondaryItems);
           return;
        }
        currentIndex++;
        compressVideo(secondaryItems.get(currentIndex));
    }

    private void compressVideo(final MediaItem item) {
        // Needs an activity on the stack to get a ContentResolver.
        ContentResolver resolver = ActivityStack.getInstance().getTopActivity().getContentResolver();
        File sourceFile = new File(item.getPath());
        ParcelFileDescriptor pfd;
        try {
            pfd = resolver.openFileDescriptor(Uri.fromFile(sourceFile), "r");
        } catch (IOException e) {
            // Ends the chain without making covers or running the next task.
            postError(e.getMessage());
            return;
        }
        FileDescriptor fileDescriptor = pfd.getFileDescriptor();
        // The index keeps outputs distinct when two sources share a file name.
        String targetFileName = "video_compressed_" + currentIndex + "_" +
                FileUtils.getFileNameWithoutExtension(sourceFile.getName()) + ".mp4";
        File targetFile = new File(AppGlobals.cacheDir, targetFileName);
        final String targetPath = targetFile.getPath();
        MediaTranscoder.getInstance()
                .transcodeVideo(fileDescriptor, targetPath,
                        MediaFormatStrategyPresets.createAndroid720pStrategy(-1),
                        new MediaTranscoder.Listener() {

                    @Override
                    public void onTranscodeProgress(double v) {
                        // The transcoder reports progress from 0 to 1, so 0.42 becomes 42.
                        postProgress((int) (v * 100), currentIndex, getSecondaryCount());
                    }

                    @Override
                    public void onTranscodeCompleted() {
                        item.setCompressedPath(targetPath);
                        item.setRemoteKey(MediaItem.buildRemoteKey(2,
                                item.getPath(), item.getCompressedPath()));
                        // 获取视频尺寸
                        int[] size = VideoSizeReader.getVideoSize(targetPath);
                        item.setWidth(size[0]);
                        item.setHeight(size[1]);
                        // Starting the next video only from this callback keeps transcodes
                        // strictly one at a time.
                        compressNext();
                    }

                    @Override
                    public void onTranscodeCanceled() {

                    }

                    @Override
                    public void onTranscodeFailed(Exception e) {
                        // compressNext is not called, so later videos, covers and the next task do
                        // not run.
                        postItemError(item.getPath(), e.getMessage());
                    }
                });
    }
}
