/*
 * Binds the image view into the holder's field and sends its taps through a debouncing listener to
 * onImageClick. unbind clears the field and the listener, and throws if it was already called.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class VHHtmlImage_ViewBinding implements Unbinder {
  private VHHtmlImage target;

  private View viewIvHtmlImg;

  public VHHtmlImage_ViewBinding(final VHHtmlImage target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_html_img, "field 'ivHtmlImg' and method 'onImageClick'");
    target.ivHtmlImg = Utils.castView(view, R.id.iv_html_img, "field 'ivHtmlImg'", ImageView.class);
    // Kept apart from the field so that unbind can still clear the listener after the field is
    // nulled.
    viewIvHtmlImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VHHtmlImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivHtmlImg = null;
    viewIvHtmlImg.setOnClickListener(null);
    viewIvHtmlImg = null;
  }
}
