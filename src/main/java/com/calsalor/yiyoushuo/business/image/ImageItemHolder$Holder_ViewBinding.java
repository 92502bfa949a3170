/*
 * Finds the PhotoView and ProgressBar in an image item view and assigns them to an
 * ImageItemHolder.Holder. It throws with the quoted field name if either id is missing or has the
 * wrong type. unbind nulls both fields and throws IllegalStateException when it has no target.
 */
package com.calsalor.yiyoushuo.business.image;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageItemHolder$Holder_ViewBinding implements Unbinder {
  private ImageItemHolder.Holder target;

  @UiThread
  public ImageItemHolder$Holder_ViewBinding(ImageItemHolder.Holder target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mPhotoView'", PhotoView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageItemHolder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mPhotoView = null;
    target.mProgress = null;
  }
}
