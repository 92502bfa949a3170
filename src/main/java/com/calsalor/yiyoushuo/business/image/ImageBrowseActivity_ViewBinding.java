/*
 * Assigns ImageBrowseActivity's list and counter fields from its layout and hooks the download
 * view to onClickSavePic. Each lookup fails with the quoted field or method name if the view is
 * missing. The download view is kept in a field so unbind can remove its listener.
 */
package com.calsalor.yiyoushuo.business.image;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class ImageBrowseActivity_ViewBinding implements Unbinder {
  private ImageBrowseActivity target;

  private View downloadView;

  @UiThread
  public ImageBrowseActivity_ViewBinding(final ImageBrowseActivity target, View source) {
    this.target = target;

    View view;
    target.mImageBrowser = Utils.findRequiredViewAsType(source, R.id.vp_image_browse, "field 'mImageBrowser'",
        RecyclerView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClickSavePic'");
    downloadView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick burst of taps starts a
    // single permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSavePic(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mImageBrowser = null;
    target.mTvNumber = null;

    // Removing the listener releases the anonymous listener that holds the activity.
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
