/*
 * Binds the single image view of a RightBottomPicVH holder. iv_screen is stored in mIvScreen, and
 * its debounced clicks call onClickBrowse. unbind clears the field, detaches the listener and
 * nulls target, so a second call throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PkDetailCommentAdapter$RightBottomPicVH_ViewBinding<T extends PkDetailCommentAdapter.RightBottomPicVH> implements Unbinder {
  protected T target;

  /**
   * Kept only to detach the click listener in unbind.
   */
  private View clickView;

  @UiThread
  public PkDetailCommentAdapter$RightBottomPicVH_ViewBinding(final T target, View source) {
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
