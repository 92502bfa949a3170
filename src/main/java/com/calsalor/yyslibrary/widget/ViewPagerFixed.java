/*
 * A ViewPager whose swiping can be switched off. When swiping is off, touch events are neither
 * handled nor intercepted, so child views still receive them. An IllegalArgumentException thrown
 * by ViewPager's own touch handling is caught, printed, and reported as an unhandled event instead
 * of crashing.
 */
package com.calsalor.yyslibrary.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerFixed(Context context) {
        this(context, null);
    }

    /**
     * The default is true, so the pager behaves like a normal ViewPager until setSwipeable(false)
     * is called.
     */
    private boolean swipeable = true;

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (swipeable) {
                return super.onTouchEvent(ev);
            }
            // Returning false reports the event as unconsumed, so the pager does not turn pages.
            return false ;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (swipeable) {
                return super.onInterceptTouchEvent(ev);
            }
            // Not intercepting leaves the gesture with the child views even while paging is turned
            // off.
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

}
