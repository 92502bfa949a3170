/*
 * Attaches the six views of a reward-user row to a RewardVH and detaches them again: avatar,
 * gender icon, name, coin count, medal and follow button. Each lookup fails if the id is missing
 * or the view is of another type. unbind sets all six fields to null and may only run once,
 * because a second call throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class RewardUsersFragment$RewardVH_ViewBinding implements Unbinder {
  private RewardUsersFragment.RewardVH target;

  public RewardUsersFragment$RewardVH_ViewBinding(RewardUsersFragment.RewardVH target,
      View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvUserMedal = Utils.findRequiredViewAsType(source, R.id.tv_user_medal, "field 'mTvUserMedal'", CompatTextView.class);
    target.mBtFollow = Utils.findRequiredViewAsType(source, R.id.bt_follow, "field 'mBtFollow'", Button.class);
  }

  @Override
  public void unbind() {
    RewardUsersFragment.RewardVH target = this.target;
    // A null target means this binding has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mIvGender = null;
    target.mTvName = null;
    target.mTvCount = null;
    target.mTvUserMedal = null;
    target.mBtFollow = null;
  }
}
