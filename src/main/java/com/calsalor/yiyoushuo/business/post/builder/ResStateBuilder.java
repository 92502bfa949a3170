/*
 * Builds a chain of compress and upload tasks for selected images and video, then starts it at
 * once. withImageStates and withVideoStates store the two media lists and create a stage for each
 * flag that is true. build links the stages that exist in a fixed order: image compress, video
 * compress, image upload, video upload, then a final posting stage. It gives each stage a listener
 * that tags its callbacks with a ResState and forwards them to one ResStateListener. Only the
 * first stage is started; the rest are reached through setNextTask.
 */
package com.calsalor.yiyoushuo.business.post.builder;

import com.calsalor.yiyoushuo.component.compress.CompressTask;
import com.calsalor.yiyoushuo.component.compress.ImageCompressTask;
import com.calsalor.yiyoushuo.component.compress.ImageUploadTask;
import com.calsalor.yiyoushuo.component.compress.MediaItem;
import com.calsalor.yiyoushuo.component.compress.TaskListener;
import com.calsalor.yiyoushuo.component.compress.VideoCompressTask;
import com.calsalor.yiyoushuo.component.compress.VideoUploadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源的状态创建器 内部采用的是链式调用
 */
public class ResStateBuilder {

  /**
   * Tail of the chain being built; appendStage hangs each new stage behind it, so stages link in
   * the order they are appended.
   */
  private CompressTask lastStage;

  /**
   * Image list from withImageStates; it becomes the first argument of start on the first stage.
   */
  private List<MediaItem> items;
  /**
   * Video list from withVideoStates, despite the field name; it becomes the second argument of
   * start.
   */
  private List<MediaItem> outputs;

  /**
   * Each stage field stays null unless its flag was true, and build skips null stages.
   */
  private CompressTask imageCompressStage;
  private CompressTask videoCompressStage;

  private CompressTask imageUploadStage;
  private CompressTask videoUploadStage;


  private ResStateBuilder() {
  }

  public static ResStateBuilder create() {
    return new ResStateBuilder();
  }

  /**
   * A later call replaces the list; a false flag leaves any stage already created by an earlier
   * call in place.
   */
  public ResStateBuilder withImageStates(List<MediaItem> items, boolean doCompress,
      boolean doUpload) {
    this.items = items;

    if (doCompress) {
      imageCompressStage = new ImageCompressTask();
    }
    if (doUpload) {
      imageUploadStage = new ImageUploadTask();
    }

    return this;
  }

  public ResStateBuilder withVideoStates(List<MediaItem> outputs, boolean doCompress,
      boolean doUpload) {
    this.outputs = outputs;

    if (doCompress) {
      videoCompressStage = new VideoCompressTask();
    }
    if (doUpload) {
      videoUploadStage = new VideoUploadTask();
    }

    return this;
  }

  /**
   * 根据前面的描述创建一个对应的状态序列
   */
  public ResStateBuilder build(ResStateListener listener) {

    // Stays null only if no stage was requested, which build turns into an exception.
    CompressTask firstStage = null;


    if (imageCompressStage != null) {

      // The first non-null stage in this order is the one that receives start; later stages are
      // reached only through setNextTask.
      if (firstStage == null) {
        firstStage = imageCompressStage;
      }
      appendStage(imageCompressStage);
      imageCompressStage.setListener(
          createProgressCallback(ResState.IMAGE_COMPRESS, listener));

    }

    if (videoCompressStage != null) {
      if (firstStage == null) {
        firstStage = videoCompressStage;
      }

      appendStage(videoCompressStage);
      videoCompressStage.setListener(
          createProgressCallback(ResState.VIDEO_COMPRESS, listener));
    }

    if (imageUploadStage != null) {
      if (firstStage == null) {
        firstStage = imageUploadStage;
      }

      appendStage(imageUploadStage);
      imageUploadStage.setListener(
          createProgressCallback(ResState.IMAGE_UPLOAD, listener));
    }

    if (videoUploadStage != null) {
      if (firstStage == null) {
        firstStage = videoUploadStage;
      }

      appendStage(videoUploadStage);
      videoUploadStage.setListener(createProgressCallback(ResState.VIDEO_UPLOAD, listener));
    }

    // The posting stage alone does not count as a state, so a builder with every flag false fails
    // here before anything starts.
    if (firstStage == null) {
      throw new IllegalArgumentException("没有添加任何状态!!!");
    } else {
      // Appended after every real stage so onComplete is reached only at the end of the chain.
      appendStage(createPostingStage(listener));
      // Null lists are replaced with empty ones so that start and onComplete always receive
      // non-null lists, e.g. a video-only post gets an empty image list.
      if (items == null) {
        items = new ArrayList<>();
      }
      if (outputs == null)
        outputs = new ArrayList<>();
      // Starting runs synchronously from build's caller; build returns this only after start
      // returns.
      firstStage.start(items, outputs);
    }

    return this;
  }

  /**
   * Stage A then B gives A.setNextTask(B); the first stage has no predecessor and is only recorded
   * as the tail.
   */
  private void appendStage(CompressTask stage) {
    if (lastStage != null) {
      lastStage.setNextTask(stage);
    }
    lastStage = stage;
  }

  /**
   * Terminal task that does no work itself: it posts onComplete through the task's mainHandler, so
   * the listener runs on that handler's thread rather than inside the previous stage's call.
   */
  private CompressTask createPostingStage(ResStateListener listener) {

    return new CompressTask() {
      @Override
      public void start(List<MediaItem> items, List<MediaItem> output) {
        this.mainHandler.post(() -> notifyComplete(listener, items, output));
      }


      private void notifyComplete(ResStateListener listener,
          List<MediaItem> items, List<MediaItem> outputs) {
        listener.onComplete(items, outputs);
      }
    };
  }

  /**
   * 将回调转换成状态的回调，减少逻辑的复杂度
   *
   * @param state 当前的状态
   */
  private TaskListener createProgressCallback(final ResState state,
      final ResStateListener listener) {
    // Each stage gets its own adapter bound to a fixed state, so one listener can tell the stages
    // apart by the state argument.
    return new TaskListener() {
      @Override
      public void onPercent(int percent) {
        listener.onProgress(state, percent);
      }

      @Override
      public void onProgress(int width, int height, int orientation) {
        listener.onDimensions(state, width, height, orientation);
      }

      @Override
      public void onError(String msg) {
        // A whole-stage error carries a null desc; onItemError below passes the failing item's
        // path as desc instead.
        listener.onError(state, null, msg);
      }

      @Override
      public void onItemError(String path, String msg) {
        listener.onError(state, path, msg);
      }
    };
  }


  /**
   * 定义当前的状态
   */
  public enum ResState {
    IMAGE_COMPRESS, // 图片压缩
    VIDEO_COMPRESS, // 视频压缩
    IMAGE_UPLOAD, // 图片上传
    VIDEO_UPLOAD; // 视频上传

  }

  /**
   * 定义需要的回调方法
   */
  public static interface ResStateListener {

    /**
     * 当前阶段资源进度更新
     */
    void onProgress(ResState state, int percent);

    /**
     * 回调图片的宽度高度和旋转角度
     */
    void onDimensions(ResState state, int width, int height, int orientation);

    /**
     * 当前阶段资源的错误回调
     *
     * @param desc 资源的描述
     */
    void onError(ResState state, String desc, String msg);

    /**
     * 资源进度修改完成
     */
    void onComplete(List<MediaItem> items, List<MediaItem> ouputs);
  }

}
