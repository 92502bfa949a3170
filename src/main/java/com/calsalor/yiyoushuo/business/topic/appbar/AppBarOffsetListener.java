package com.calsalor.yiyoushuo.business.topic.appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns the app bar's vertical offset into a collapse fraction, 0 fully expanded and 1 fully
 * collapsed.
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Final, so subclasses only see the fraction.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // The offset runs from 0 down to -range; for example, range 300 and offset -150 give 0.5.
        // A bar that cannot collapse (range 0) reports 0 instead of dividing by zero.
        double fraction = range == 0 ? 0 : Math.abs(verticalOffset) * 1.0 / range;
        onOffsetFractionChanged(appBarLayout, fraction);
    }

    public abstract void onOffsetFractionChanged(AppBarLayout appBarLayout, double fraction);
}
