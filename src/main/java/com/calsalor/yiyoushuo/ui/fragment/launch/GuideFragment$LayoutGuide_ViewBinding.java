/*
 * Binds the four view fields of a LayoutGuide page to the child views under a source view, and
 * clears them again on unbind. Each lookup fails with an exception naming the field if no view of
 * the expected type has that id.
 */
package com.calsalor.yiyoushuo.ui.fragment.launch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.HorizontalDotView;

public class GuideFragment$LayoutGuide_ViewBinding<T extends GuideFragment.LayoutGuide> implements Unbinder {
  protected T target;

  @UiThread
  public GuideFragment$LayoutGuide_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.btnStartMain = Utils.findRequiredViewAsType(source, R.id.btn_start_main, "field 'btnStartMain'", Button.class);
    target.vDots = Utils.findRequiredViewAsType(source, R.id.v_dots, "field 'vDots'", HorizontalDotView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the holder's view fields are cleared; the views themselves are untouched.
    target.ivPic = null;
    target.ivTip = null;
    target.btnStartMain = null;
    target.vDots = null;

    this.target = null;
  }
}
