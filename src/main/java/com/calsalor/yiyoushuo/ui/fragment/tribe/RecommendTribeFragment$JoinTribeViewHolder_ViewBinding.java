/*
 * Finds the avatar, name, member count, post count and join button views of a recommended-tribe
 * row and stores them on the holder; unbind nulls them and the target, so it can succeed only
 * once.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class RecommendTribeFragment$JoinTribeViewHolder_ViewBinding<T extends RecommendTribeFragment.JoinTribeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendTribeFragment$JoinTribeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMembers = Utils.findRequiredViewAsType(source, R.id.tv_members, "field 'mTvMembers'", TextView.class);
    target.mTvPosts = Utils.findRequiredViewAsType(source, R.id.tv_posts, "field 'mTvPosts'", TextView.class);
    // The join button must be a Button in the layout; a missing id or another view type makes the
    // lookup throw.
    target.mBtJoin = Utils.findRequiredViewAsType(source, R.id.bt_join, "field 'mBtJoin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvMembers = null;
    target.mTvPosts = null;
    target.mBtJoin = null;

    this.target = null;
  }
}
