/*
 * Attaches the three views of a hot-tribe list row (avatar, name and post count) to a
 * JoinTribeViewHolder, and detaches them again. The constructor looks each view up in the row.
 * unbind sets them to null, and a second call to unbind throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class HotTribeFragment$JoinTribeViewHolder_ViewBinding implements Unbinder {
  private HotTribeFragment.JoinTribeViewHolder target;

  public HotTribeFragment$JoinTribeViewHolder_ViewBinding(HotTribeFragment.JoinTribeViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another type, and the
    // quoted field name appears in its error message.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPosts = Utils.findRequiredViewAsType(source, R.id.tv_posts, "field 'mTvPosts'", TextView.class);
  }

  @Override
  public void unbind() {
    HotTribeFragment.JoinTribeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvPosts = null;
  }
}
