/*
 * Attaches a LeftNormalPicVH holder to its row. iv_screen becomes mIvScreen, and each debounced
 * click on it calls onClickBrowse with the clicked view. unbind clears the field and the listener
 * before dropping target, and a repeated unbind throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PkDetailCommentAdapter$LeftNormalPicVH_ViewBinding<T extends PkDetailCommentAdapter.LeftNormalPicVH> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can set this view's click listener back to null.
   */
  private View clickView;

  @UiThread
  public PkDetailCommentAdapter$LeftNormalPicVH_ViewBinding(final T target, View source) {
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
