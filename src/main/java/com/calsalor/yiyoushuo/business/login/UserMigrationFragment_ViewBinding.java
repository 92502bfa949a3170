/*
 * Fills UserMigrationFragment's pager field from the inflated layout when ButterKnife binds it,
 * throwing if the view is missing or not a ViewPagerFixed. unbind clears the field and throws if
 * called twice.
 */
package com.calsalor.yiyoushuo.business.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.ViewPagerFixed;

public class UserMigrationFragment_ViewBinding implements Unbinder {
  private UserMigrationFragment target;

  public UserMigrationFragment_ViewBinding(UserMigrationFragment target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.user_migration_pager, "field 'mPager'", ViewPagerFixed.class);
  }

  @Override
  public void unbind() {
    UserMigrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
  }
}
