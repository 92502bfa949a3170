/*
 * Draws one round dot per page into the given LinearLayout, with the current page's dot dark and
 * the rest light. The constructor builds the dots from the given count and selects the pager's
 * current item. refresh re-reads the count from the pager's adapter and builds the dots again.
 * Selection changes arrive only through onPageSelected, so the owner has to add this object to the
 * pager as a page change listener; the constructor does not add it.
 */
package com.calsalor.yiyoushuo.widget.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Dots in a container, one per page of a ViewPager; the dot of the current page is highlighted.
 * It is the pager's page change listener.
 */
public class ViewPagerIndicatorNew implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int UNSELECTED_COLOR = 0xFFCCCCCC;

    private final Context context;
    private final ViewPager viewPager;
    private final LinearLayout container;
    /**
     * Not final because refresh replaces it with the adapter's count. It keeps its last value when
     * the pager has no adapter.
     */
    private int count;

    public ViewPagerIndicatorNew(Context context, ViewPager viewPager, LinearLayout container, int count) {
        this.context = context;
        this.viewPager = viewPager;
        this.container = container;
        this.count = count;
        buildDots();
    }

    /**
     * Rebuilds the dots for the pager's current adapter.
     */
    public void refresh() {
        if (viewPager.getAdapter() != null) {
            count = viewPager.getAdapter().getCount();
        }
        buildDots();
    }

    private void buildDots() {
        // Removes every child of the container, so the container should hold nothing but these
        // dots.
        container.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 6 dp to pixels, rounded to nearest: at density 3.0, 6 * 3 + 0.5 = 18.5 casts to
        // 18 px, and the 3 dp margin becomes 9 px.
        int size = (int) (6 * density + 0.5f);
        int margin = (int) (3 * density + 0.5f);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            dot.setLayoutParams(lp);
            container.addView(dot);
        }
        // Colours the new dots at once, so they match the pager before any page change arrives.
        select(viewPager.getCurrentItem());
    }

    /**
     * Builds a fresh oval drawable for each dot on every call. A position outside the dot range
     * leaves every dot light.
     */
    private void select(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            container.getChildAt(i).setBackground(d);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
