/*
 * Binds the five views of a user list row to the holder's fields and clears them again. The
 * constructor finds each view by id in the inflated row and casts it to the field's type. unbind
 * drops the holder reference before nulling the fields, so each binding can be released only once.
 */
package com.calsalor.yiyoushuo.ui.fragment.social;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class UserListFragment$UserListVH_ViewBinding implements Unbinder {
  private UserListFragment.UserListVH target;

  public UserListFragment$UserListVH_ViewBinding(UserListFragment.UserListVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or if the view has another type, so the
    // row layout must contain all five ids with matching view classes.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMedal = Utils.findRequiredViewAsType(source, R.id.tv_user_medal, "field 'mTvMedal'", CompatTextView.class);
    target.mBtFollow = Utils.findRequiredViewAsType(source, R.id.bt_follow, "field 'mBtFollow'", Button.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserListFragment.UserListVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvMedal = null;
    target.mBtFollow = null;
    target.mIvGender = null;
  }
}
