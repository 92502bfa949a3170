/*
 * Attaches the category row holder's pager and indicator container to its fields, and releases
 * both on unbind.
 */
package com.calsalor.yiyoushuo.business.repo;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class DiscoverTabFragment$VHGameCategory_ViewBinding implements Unbinder {

  private DiscoverTabFragment.VHGameCategory target;

  public DiscoverTabFragment$VHGameCategory_ViewBinding(DiscoverTabFragment.VHGameCategory target, View root) {
    this.target = target;

    target.vpDiscover = Utils.findRequiredViewAsType(root, R.id.vp_discover, "field 'vpDiscover'", ViewPager.class);
    // The container with id ff_layout lands in the field named ll, which the holder later passes
    // to its page indicator.
    target.ll = Utils.findRequiredViewAsType(root, R.id.ff_layout, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverTabFragment.VHGameCategory target = this.target;
    // A second unbind throws instead of passing quietly, because the first call has already
    // dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpDiscover = null;
    target.ll = null;
  }
}
