/*
 * A RecyclerView that changes how it intercepts a touch that lands during a fling. On ACTION_DOWN
 * while the list is settling, it lets ancestors intercept again. If the list then cannot scroll
 * further in one of the vertical directions, it stops the fling and declines the event. In every
 * other case it returns the superclass decision unchanged.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FixedRecyclerView extends RecyclerView {

    @SuppressWarnings("unused")
    public FixedRecyclerView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 惯性滑动中手指按下时，允许父容器拦截事件；
     * 若此时已滑到顶部或底部，则停止滚动并不拦截该事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This is read before super runs, because super's handling of a down during settling moves
        // the state to dragging and asks the parent not to intercept.
        boolean isScrolling = getScrollState() == SCROLL_STATE_SETTLING;
        boolean superOnInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        //已到达顶部或底部时停止滚动，不拦截
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && isScrolling) {
            // This undoes the no-intercept request made by super for this down, so parents may
            // take the gesture.
            getParent().requestDisallowInterceptTouchEvent(false);
            // Either blocked direction is enough; at the top, canScrollVertically(-1) is false, so
            // a tap there halts the fling.
            if (!canScrollVertically(-1) || !canScrollVertically(1)) {
                stopScroll();
                return false;
            }
        }
        return superOnInterceptTouchEvent;
    }
}
