/*
 * Binds the tab strip and ViewPager from the results layout into the fragment and clears both on
 * unbind.
 */
package com.calsalor.yiyoushuo.business.search;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.SlidingTabLayout;

public class MultipleSearchFragment_ViewBinding implements Unbinder {
  private MultipleSearchFragment target;

  public MultipleSearchFragment_ViewBinding(MultipleSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of another type, so a layout without stl_search
    // or vp_search fails here.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_search, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mVpSearch = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'mVpSearch'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MultipleSearchFragment target = this.target;
    // A repeated unbind call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mVpSearch = null;
  }
}
