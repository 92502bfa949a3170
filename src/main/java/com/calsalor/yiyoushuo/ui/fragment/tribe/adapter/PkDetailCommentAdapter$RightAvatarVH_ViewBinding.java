/*
 * Wires a RightAvatarVH holder to its row. The avatar, name and time views under source go into
 * the holder's fields, and avatar taps are debounced and passed to onClickAvatar. unbind nulls
 * those fields, removes the avatar listener and clears target. Because target is then null, a
 * repeated unbind throws IllegalStateException.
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

public class PkDetailCommentAdapter$RightAvatarVH_ViewBinding<T extends PkDetailCommentAdapter.RightAvatarVH> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the avatar's click listener.
   */
  private View clickView;

  @UiThread
  public PkDetailCommentAdapter$RightAvatarVH_ViewBinding(final T target, View source) {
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
