/*
 * Fills mTvContent of a RightMiddleTextVH holder from tv_content, with no click wiring. unbind
 * nulls the field and target, and a second unbind throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PkDetailCommentAdapter$RightMiddleTextVH_ViewBinding<T extends PkDetailCommentAdapter.RightMiddleTextVH> implements Unbinder {
  /**
   * A null here tells unbind that the bindings have already been cleared.
   */
  protected T target;

  @UiThread
  public PkDetailCommentAdapter$RightMiddleTextVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;

    this.target = null;
  }
}
