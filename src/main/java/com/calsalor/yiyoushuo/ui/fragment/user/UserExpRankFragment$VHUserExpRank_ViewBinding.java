/*
 * Fills the six view fields of one regular ranking row from the row's view by ID and releases them
 * on unbind; ButterKnife.bind finds this class by the holder's nested class name.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class UserExpRankFragment$VHUserExpRank_ViewBinding implements Unbinder {
  private UserExpRankFragment.VHUserExpRank target;

  public UserExpRankFragment$VHUserExpRank_ViewBinding(UserExpRankFragment.VHUserExpRank target,
      View source) {
    this.target = target;

    // Each lookup is independent, and any missing or mistyped view throws at bind time rather than
    // later in bindData.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    // This is the same ID as the header avatar, but the lookup is scoped to this row's own view,
    // so the two do not collide.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.tvUserExp = Utils.findRequiredViewAsType(source, R.id.tv_user_exp, "field 'tvUserExp'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserExpRankFragment.VHUserExpRank target = this.target;
    // Unbinding twice throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's fields are null again, so bindData must not run on an unbound
    // holder.
    target.tvRank = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvUserLevel = null;
    target.tvUserExp = null;
    target.ivSex = null;
  }
}
