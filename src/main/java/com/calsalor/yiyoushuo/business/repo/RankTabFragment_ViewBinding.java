/*
 * Copies the rank tab strip and pager from the inflated layout into RankTabFragment's fields, and
 * nulls them on unbind. A missing view or one of the wrong type makes findRequiredViewAsType fail
 * with the quoted field name.
 */
package com.calsalor.yiyoushuo.business.repo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class RankTabFragment_ViewBinding implements Unbinder {
    private RankTabFragment target;

    public RankTabFragment_ViewBinding(RankTabFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_rank_page, "field 'mTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_rank_page, "field 'mViewPager'", ViewPagerFixed.class);
    }

    @Override
    public void unbind() {
        RankTabFragment target = this.target;
        // The target is cleared right after this check, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
