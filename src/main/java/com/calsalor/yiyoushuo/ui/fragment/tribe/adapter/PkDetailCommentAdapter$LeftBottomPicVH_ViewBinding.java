/*
 * Binds the one image view of a LeftBottomPicVH holder. The constructor stores the iv_screen view
 * in mIvScreen and sends its clicks, debounced, to onClickBrowse. unbind clears that field,
 * removes the listener and nulls target, so it may run only once; a repeat call throws
 * IllegalStateException.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PkDetailCommentAdapter$LeftBottomPicVH_ViewBinding<T extends PkDetailCommentAdapter.LeftBottomPicVH> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the click listener set in the constructor.
   */
  private View clickView;

  @UiThread
  public PkDetailCommentAdapter$LeftBottomPicVH_ViewBinding(final T target, View source) {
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
