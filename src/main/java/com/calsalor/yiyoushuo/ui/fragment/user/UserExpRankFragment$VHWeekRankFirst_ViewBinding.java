/*
 * Fills the four view fields of the position-0 ranking row and clears them on unbind.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class UserExpRankFragment$VHWeekRankFirst_ViewBinding implements Unbinder {
  private UserExpRankFragment.VHWeekRankFirst target;

  public UserExpRankFragment$VHWeekRankFirst_ViewBinding(UserExpRankFragment.VHWeekRankFirst target,
      View source) {
    this.target = target;

    // The field named tvAvatar holds an ImageView, and the check is against ImageView.class, so
    // the layout view at iv_avatar must be an ImageView.
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'tvAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.tvWeekExp = Utils.findRequiredViewAsType(source, R.id.tv_week_exp, "field 'tvWeekExp'", TextView.class);
  }

  @Override
  public void unbind() {
    UserExpRankFragment.VHWeekRankFirst target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all four fields lets the holder release its views once unbound.
    target.tvAvatar = null;
    target.tvUserName = null;
    target.tvUserLevel = null;
    target.tvWeekExp = null;
  }
}
