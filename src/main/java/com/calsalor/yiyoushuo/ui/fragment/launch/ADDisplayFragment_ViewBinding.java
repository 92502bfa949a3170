/*
 * Connects ADDisplayFragment to its inflated view by finding the close button, ad image and root
 * view by id and storing them in the fragment's fields. Clicks on the button and image are routed
 * to onCloseClick and onIVClick. unbind undoes all of this and may run only once per instance,
 * because it throws IllegalStateException when the target is already cleared.
 */
package com.calsalor.yiyoushuo.ui.fragment.launch;

import androidx.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class ADDisplayFragment_ViewBinding implements Unbinder {
  private ADDisplayFragment target;
  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * fragment's fields are nulled.
   */
  private View closeView;
  private View imageView;

  public ADDisplayFragment_ViewBinding(ADDisplayFragment target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.btn_close_dialog_ad, "field 'mBtnClose' and method 'onCloseClick'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close_dialog_ad, "field 'mBtnClose'", Button.class);
    closeView = view;
    // The debouncing listener drops a click that follows another too closely, so a rapid double
    // tap calls the handler once.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog_ad, "field 'mImageView' and method 'onIVClick'");
    target.mImageView = Utils.castView(view, R.id.iv_dialog_ad, "field 'mImageView'", ImageView.class);
    imageView = view;
    imageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIVClick();
      }
    });
    target.mRootView = Utils.findRequiredView(source, R.id.ly_root_ad_dialog, "field 'mRootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ADDisplayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above instead of
    // running again.
    this.target = null;
    target.mBtnClose = null;
    target.mImageView = null;
    target.mRootView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
