/*
 * Copies the tab strip and pager from the inflated layout into GameRepoFragment's fields, and
 * nulls them again on unbind. findRequiredViewAsType fails with the quoted field name when a view
 * is missing or has the wrong type.
 */
package com.calsalor.yiyoushuo.business.repo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GameRepoFragment_ViewBinding implements Unbinder {
    private GameRepoFragment target;

    public GameRepoFragment_ViewBinding(GameRepoFragment target, View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_game_page, "field 'mSlidingTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_game_page, "field 'mViewPager'", ViewPagerFixed.class);
    }

    @Override
    public void unbind() {
        GameRepoFragment target = this.target;
        // Because target is cleared below, a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
