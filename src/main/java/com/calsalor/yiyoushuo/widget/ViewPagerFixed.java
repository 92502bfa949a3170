/*
 * A ViewPager whose touch paging can be switched off with setSwipeable, and which catches
 * IllegalArgumentException thrown during touch handling.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;


public class ViewPagerFixed extends ViewPager {

    private boolean swipeable = true;

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerFixed(Context context) {
        this(context, null);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // When swipeable is false, the && short-circuits, super is not called and false is
            // returned, so drags neither change pages nor get intercepted; a caught exception also
            // returns false.
            return swipeable && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return swipeable && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
