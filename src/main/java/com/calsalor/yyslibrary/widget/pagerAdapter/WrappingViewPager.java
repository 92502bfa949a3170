/*
 * ViewPager whose height follows the page last passed to onPageChanged. That call stores the page
 * and requests a new layout. onMeasure then measures the page with an unbounded height and
 * measures the pager at exactly that height.
 */
package com.calsalor.yyslibrary.widget.pagerAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager as tall as its current page; the wrapping pager adapters report each page change.
 */
public class WrappingViewPager extends ViewPager {

    private View currentView;

    public WrappingViewPager(Context context) {
        super(context);
    }

    public WrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageChanged(View currentView) {
        this.currentView = currentView;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This applies only when the parent leaves the height open; an exact height is kept. Until
        // a page is reported, the pager measures as a plain ViewPager.
        if (currentView != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // An UNSPECIFIED height lets the page report the full height of its content.
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = currentView.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
