/*
 * Fills the three view fields of the rank header holder from an inflated view by ID and clears
 * them again on unbind.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class UserExpRankFragment$HeaderUserExpRank_ViewBinding implements Unbinder {
  private UserExpRankFragment.HeaderUserExpRank target;

  public UserExpRankFragment$HeaderUserExpRank_ViewBinding(
      UserExpRankFragment.HeaderUserExpRank target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivMyAvatar'", ImageView.class);
    target.tvTotalExp = Utils.findRequiredViewAsType(source, R.id.tv_total_exp, "field 'tvTotalExp'", TextView.class);
    target.tvMyExpRank = Utils.findRequiredViewAsType(source, R.id.tv_my_exp_rank, "field 'tvMyExpRank'", TextView.class);
  }

  @Override
  public void unbind() {
    UserExpRankFragment.HeaderUserExpRank target = this.target;
    // A second unbind throws, because the first one cleared target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the header holder drop its view references after unbinding.
    target.ivMyAvatar = null;
    target.tvTotalExp = null;
    target.tvMyExpRank = null;
  }
}
