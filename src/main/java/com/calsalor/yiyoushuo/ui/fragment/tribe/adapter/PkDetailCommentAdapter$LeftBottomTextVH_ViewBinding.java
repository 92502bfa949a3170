/*
 * Copies the tv_content TextView of a LeftBottomTextVH holder into its mTvContent field. unbind
 * nulls that field and the stored target, and a second unbind throws IllegalStateException because
 * target is already null.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PkDetailCommentAdapter$LeftBottomTextVH_ViewBinding<T extends PkDetailCommentAdapter.LeftBottomTextVH> implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what the guard in unbind tests.
   */
  protected T target;

  @UiThread
  public PkDetailCommentAdapter$LeftBottomTextVH_ViewBinding(T target, View source) {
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
