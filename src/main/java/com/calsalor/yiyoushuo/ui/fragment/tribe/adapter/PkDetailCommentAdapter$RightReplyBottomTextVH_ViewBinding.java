/*
 * Stores the tv_content TextView and the fr_container FrameLayout of a RightReplyBottomTextVH
 * holder in its fields, with no click handling. unbind nulls both fields and then target. A second
 * unbind throws IllegalStateException because target is already null.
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

public class PkDetailCommentAdapter$RightReplyBottomTextVH_ViewBinding<T extends PkDetailCommentAdapter.RightReplyBottomTextVH> implements Unbinder {
  /**
   * Null after unbind; the guard in unbind depends on that.
   */
  protected T target;

  @UiThread
  public PkDetailCommentAdapter$RightReplyBottomTextVH_ViewBinding(T target, View source) {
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
