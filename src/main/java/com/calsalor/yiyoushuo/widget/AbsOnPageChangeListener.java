/*
 * Supplies empty scroll and scroll-state callbacks, so subclasses of this abstract ViewPager
 * listener only need to implement onPageSelected.
 */
package com.calsalor.yiyoushuo.widget;

import androidx.viewpager.widget.ViewPager;

public abstract class AbsOnPageChangeListener implements ViewPager.OnPageChangeListener{
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
