/*
 * Wires a LeftAvatarVH holder to its inflated row. The constructor finds the avatar, name and time
 * views under source and stores them in the holder's fields. Avatar taps go through a debouncing
 * listener to onClickAvatar. unbind undoes all of this once: it nulls the holder fields, removes
 * the listener and clears target, so a second call throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;

public class PkDetailCommentAdapter$LeftAvatarVH_ViewBinding<T extends PkDetailCommentAdapter.LeftAvatarVH> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can take the listener back off the avatar view.
   */
  private View clickView;

  @UiThread
  public PkDetailCommentAdapter$LeftAvatarVH_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClickAvatar'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    clickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
