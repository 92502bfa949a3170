/*
 * Binds the iv_screen image of a LeftMiddlePicVH holder into mIvScreen and routes its debounced
 * clicks to onClickBrowse. unbind reverses both steps and then drops target. Calling it a second
 * time hits the null check and throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PkDetailCommentAdapter$LeftMiddlePicVH_ViewBinding<T extends PkDetailCommentAdapter.LeftMiddlePicVH> implements Unbinder {
  protected T target;

  /**
   * Reference to the clickable view, kept only so that unbind can detach its listener.
   */
  private View clickView;

  @UiThread
  public PkDetailCommentAdapter$LeftMiddlePicVH_ViewBinding(final T target, View source) {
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
