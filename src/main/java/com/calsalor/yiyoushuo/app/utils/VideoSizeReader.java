package com.calsalor.yiyoushuo.app.utils;

import android.media.MediaMetadataRetriever;

public class VideoSizeReader {
  /**
   * Returns {width, height}. If either value fails to parse, both stay 0, or the width alone is
   * set if only the height fails.
   */
  public static int[] getVideoSize(String videoPath) {
    MediaMetadataRetriever mBackRetriever = new MediaMetadataRetriever();
    try {
    // setDataSource throws on an unreadable path, and nothing here catches that. The retriever is
    // released in every case.
    mBackRetriever.setDataSource(videoPath);
    int[] size = new int[2];
    try {
      // A null metadata value also raises NumberFormatException, so it is caught the same way as a
      // non-numeric one.
      size[0] = Integer.valueOf(mBackRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
      size[1] = Integer.valueOf(mBackRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
    } catch (NumberFormatException e) {
      return size;
    }
    return size;
    } finally {
      try {
        mBackRetriever.release();
      } catch (Exception e) {
      }
    }
  }
}
