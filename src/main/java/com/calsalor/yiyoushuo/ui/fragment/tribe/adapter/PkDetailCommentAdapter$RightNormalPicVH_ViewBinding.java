/*
 * Binds a RightNormalPicVH holder: iv_screen becomes mIvScreen, and each debounced click calls
 * onClickBrowse with the clicked view. unbind clears the field and the listener and then nulls
 * target, so calling it twice throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PkDetailCommentAdapter$RightNormalPicVH_ViewBinding<T extends PkDetailCommentAdapter.RightNormalPicVH> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View clickView;

  @UiThread
  public PkDetailCommentAdapter$RightNormalPicVH_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_screen, "field 'mIvScreen' and method 'onClickBrowse'");
    target.mIvScreen = Utils.castView(view, R.id.iv_screen, "field 'mIvScreen'", ImageView.class);
    clickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBrowse(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvScreen = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
