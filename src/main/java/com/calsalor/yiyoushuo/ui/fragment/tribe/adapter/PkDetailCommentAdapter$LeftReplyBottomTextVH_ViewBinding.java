/*
 * Looks up the tv_content TextView and the fr_container FrameLayout for a LeftReplyBottomTextVH
 * holder and stores them in its fields, with no click handling. unbind nulls both fields and
 * target. Calling it again throws IllegalStateException, since target is already null by then.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PkDetailCommentAdapter$LeftReplyBottomTextVH_ViewBinding<T extends PkDetailCommentAdapter.LeftReplyBottomTextVH> implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a further unbind throw.
   */
  protected T target;

  @UiThread
  public PkDetailCommentAdapter$LeftReplyBottomTextVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mFrContainer = Utils.findRequiredViewAsType(source, R.id.fr_container, "field 'mFrContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;
    target.mFrContainer = null;

    this.target = null;
  }
}
