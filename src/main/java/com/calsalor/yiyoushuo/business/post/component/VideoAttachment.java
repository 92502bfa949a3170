/*
 * Manages a single video attachment on the post-writing page: one picked video, shown as a
 * thumbnail with a close button. pickResult receives the pick, has the WriteDynamicFragment
 * validate it, loads a thumbnail, and shows or hides the container. The close button clears the
 * video, and refreshToolState disables the video tool button while a video is attached. The
 * constructor also registers an error tracer that reports video compression failures. Nothing is
 * wired when the fragment is not a WriteDynamicFragment or a view is null.
 */
package com.calsalor.yiyoushuo.business.post.component;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.post.base.BaseEditToolBarFragment;
import com.calsalor.yiyoushuo.business.post.dynamic.WriteDynamicFragment;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ObjectImageBuilder;
import com.calsalor.yiyoushuo.widget.view.TabButton;

import java.util.List;

/**
 * 视频选择附加的管理类
 */
public class VideoAttachment {

  private TabButton toolButton;

  private FrameLayout container;
  private Fragment fragment;

  private ImageView thumbnail;
  private ImageView closeButton;

  /**
   * The attached video, or null; getVideo exposes it, and it drives the container's visibility and
   * the tool button.
   */
  private VideoMedia video;

  private MediaClickGate clickGate;

  /**
   * countOf always asks for 1, and addMedia uses only the first item of a video pick.
   */
  private BaseEditToolBarFragment.ResSourceResult pickResult = new BaseEditToolBarFragment.ResSourceResult() {
    @Override
    public void addMedia(Type type, List<BaseMedia> medias) {
      // 只处理视频
      if (medias == null || medias.isEmpty()) {
        return;
      }
      if (type == Type.VIDEO) {

        // 对视频进行检验
        VideoMedia v = (VideoMedia) medias.get(0);
        if (v != null) {
          // On failure the fragment calls reportVideoError with the failure type, and the current
          // video stays as it was.
          if (((WriteDynamicFragment) fragment).validateVideo(v,
              (t, m) -> reportVideoError(t, m))) {

            // 生成封面
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(v.getPath(),
                MediaStore.Images.Thumbnails.MINI_KIND);

            // The thumbnail is made synchronously from the file path at MINI_KIND size.
            ImageLoader.with(fragment.getContext()).load(
                ObjectImageBuilder.create(bitmap)
                    .build(), thumbnail);

            video = v;
          }
        }
        // Visibility follows the stored video, so a rejected pick leaves an earlier accepted video
        // visible.
        if (video == null) {
          //fail
          container.setVisibility(View.GONE);
        } else {
          //success
          container.setVisibility(View.VISIBLE);
        }

        refreshToolState();
      }
    }

    @Override
    public int countOf(Type type) {
      // Each pick asks for exactly one video.
      return 1;
    }
  };

  /**
   * Sends each validation failure type to its own event; other types report nothing.
   */
  private static void reportVideoError(BaseEditToolBarFragment.VideoResult.Type type, String msg) {

    switch (type) {
      case Size: {
        EventReporter.reportEssayVideoSizeError(msg);
        break;
      }
      case Format: {
        EventReporter.reportEssayVideoFormatError(msg);
        break;
      }
      case Time: {
        EventReporter.reportEssayVideoTimeError(msg);
        break;
      }
    }
  }

  /**
   * Fields are assigned before the early returns.
   */
  public VideoAttachment(Fragment fragment, FrameLayout page, TabButton toolButton,
      MediaClickGate gate) {
    this.container = page;
    this.fragment = fragment;
    clickGate = gate;
    this.toolButton = toolButton;

    if (this.container == null || this.fragment == null) {
      return;
    }

    if (!(this.fragment instanceof WriteDynamicFragment)) {
      return;
    }

    // Views are bound before the fragment hooks, so the thumbnail exists before any pick can
    // arrive.
    this.bindViews();

    ((WriteDynamicFragment) this.fragment).bindVideoButton(toolButton, pickResult,
        type -> this.checkToolClick(type));
    ((WriteDynamicFragment) this.fragment)
        .setErrorTracer((type, msg) -> onTracerError(type, msg));
  }

  /**
   * The add-video event is reported on every tool click; the click is allowed only when a gate
   * exists and permits it.
   */
  private boolean checkToolClick(BaseEditToolBarFragment.ToolBtnClick.Type type) {
    // 添加视频埋点
    EventReporter.reportAddVideoEssay();
    if (this.clickGate != null && this.clickGate.canClick()) {
      return true;
    } else {
      return false;
    }
  }

  private void onTracerError(BaseEditToolBarFragment.ErrorTracerCallBack.Type type, String msg) {

    switch (type) {
      case COMPRESS_VIDEO: {
        // 视频压缩失败
        if (video != null) {
          // Duration divided by 1000 and truncated, e.g. 15500 becomes "15"; nothing is reported
          // when no video is attached.
          EventReporter
              .reportEssayCompressFail((int) (video.getDuration() / 1000) + "");
        }
        break;
      }
    }
  }

  public interface MediaClickGate {
    boolean canClick();
  }

  private void bindViews() {

    // These ids must be present inside the container layout.
    this.thumbnail = this.container.findViewById(R.id.write_dynamic_video);
    this.closeButton = this.container.findViewById(R.id.write_dynamic_video_close);

    this.closeButton.setOnClickListener(v -> onCloseClicked(v));
  }

  /**
   * Clearing the video re-enables the tool button through refreshToolState.
   */
  private void onCloseClicked(View v) {
    this.container.setVisibility(View.GONE);
    this.video = null;

    refreshToolState();
  }

  public VideoMedia getVideo() {
    return this.video;
  }

  /**
   * The tool button is disabled while a video is attached, so only one can be picked at a time.
   */
  private void refreshToolState() {

    ((WriteDynamicFragment) this.fragment).updateSendState();

    if (this.toolButton != null) {
      if (this.video != null) {
        this.toolButton.setEnabled(false);
      } else {
        this.toolButton.setEnabled(true);
      }
    }
  }
}
