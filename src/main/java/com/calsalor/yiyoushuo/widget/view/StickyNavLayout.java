/*
 * Pins a header above a tab indicator and a pager: scrolling the layout itself by up to topHeight
 * pixels collapses the header, after which the indicator and pager fill the view. It sits in the
 * middle of a nested-scroll chain, acting as parent to the scrolling child inside the pager and as
 * child to its own parent through the two helpers. On each pre-scroll it first offers the delta to
 * its own parent, then spends what is left on collapsing or expanding the header, and passes on
 * any remainder. Flings collapse the header through the OverScroller, which computeScroll steps
 * frame by frame.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.Logger;

public class StickyNavLayout extends LinearLayout implements NestedScrollingChild, NestedScrollingParent {

    /**
     * onMeasure reads all three of these views, so the inflated layout must contain the matching
     * ids.
     */
    private View           topView;
    private View           indicatorView;
    private View           viewPager;
    /**
     * Cached in onSizeChanged; it is the largest scrollY this layout allows, where the header is
     * fully hidden.
     */
    private int            topHeight;
    private OverScroller   scroller;

    private NestedScrollingChildHelper  childHelper;
    private NestedScrollingParentHelper parentHelper;
    /**
     * Reused for every dispatch so no array is allocated per scroll event.
     */
    private final int[] offsetInWindow = new int[2];

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        scroller = new OverScroller(context);

        childHelper = new NestedScrollingChildHelper(this);
        childHelper.setNestedScrollingEnabled(true);

        parentHelper = new NestedScrollingParentHelper(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.id_stickynavlayout_topview);
        indicatorView = findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = findViewById(R.id.id_stickynavlayout_viewpager);
    }



    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {

        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first child gets an unspecified height so it measures at its full natural height,
        // however tall.
        getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        (viewPager.getLayoutParams()).height = getMeasuredHeight() - indicatorView.getMeasuredHeight();

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The measured height is the sum of all three children, which can be taller than the space
        // given, leaving topHeight of room to scroll the header away.
        setMeasuredDimension(getMeasuredWidth(), topView.getMeasuredHeight() + indicatorView.getMeasuredHeight() + viewPager.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        topHeight = topView.getMeasuredHeight();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Starts a nested scroll upward too, so its own parent can take part in what the inner
        // child sends.
        childHelper.startNestedScroll(axes);
        // Only a purely vertical scroll is accepted; any other axes value returns false.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        Logger.debug("StickyNavLayout","onNestedScrollAccepted");
        parentHelper.onNestedScrollAccepted(child,target,axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        Logger.debug("StickyNavLayout","onStopNestedScroll");
        parentHelper.onStopNestedScroll(target);
        childHelper.stopNestedScroll();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

        // Leftover downward motion collapses the header while it is not yet fully hidden.
        boolean scrollSelfDown = dyUnconsumed > 0 && getScrollY() < topHeight;
        // Leftover upward motion expands the header only when the target is already at its own
        // top.
        boolean scrollSelfUp = dyUnconsumed < 0 && getScrollY() >= 0 && !ViewCompat.canScrollVertically(target,-1);

        if(scrollSelfDown||scrollSelfUp) {
            scrollBy(0,dyUnconsumed);
        } else {
            childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        }

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Restarts the outer nested scroll on every pre-scroll; the value 2 is
        // ViewCompat.SCROLL_AXIS_VERTICAL, so the later dispatches always have a vertical parent
        // session.
        childHelper.stopNestedScroll();
        childHelper.startNestedScroll(2);
        int yUnConsumed = dy;
        // The outer parent gets first claim; only what it leaves, dy minus consumed[1], is used
        // here.
        if(childHelper.dispatchNestedPreScroll(dx,dy,consumed,offsetInWindow)) {
            yUnConsumed = dy - consumed[1];
        }
        Logger.debug("StickyNavLayout",String.format("onNestedPreScrol:topHeight=%s, dy=%s, yUnConsumed=%s, getScrollY=%s", topHeight, dy, yUnConsumed, getScrollY()));

        // Downward, mostly vertical motion collapses the header first. Example: scrollY 100,
        // topHeight 120, dy 50, parent takes nothing: scrollWithinRange hits 120 and returns 30,
        // so consumed[1] is 20 and the child scrolls the other 30.
        if(yUnConsumed > 0 && Math.abs(dy)>Math.abs(dx)) {
            int xValid = scrollWithinRange(0,yUnConsumed);
            consumed[1] = dy - xValid;

        } else if(!ViewCompat.canScrollVertically(target,-1) && Math.abs(dy)>Math.abs(dx)) {
            int dyValid = scrollWithinRange(0,yUnConsumed);
            if(dyValid < 0){
                // The part the header could not absorb is offered to the outer parent as
                // unconsumed; if that dispatch goes through, the whole dy is reported as consumed.
                if(childHelper.dispatchNestedScroll(0,yUnConsumed-dyValid,dx,dyValid, null)) {
                    consumed[1] = dy;
                }else {
                    consumed[1] = dy - dyValid;
                }
            }else {
                // A dyValid of 0 or more means the header absorbed everything, so the whole dy is
                // claimed.
                consumed[1] = dy;
            }

        }


    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        Logger.debug("StickyNavLayout","onNestedFling");
        // Returns true for every post-fling, so this layout always reports it as consumed.
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Logger.debug("StickyNavLayout","onNestedPreFling>>"+velocityY);
        // The outer parent gets the fling first; if it does not take it, the header flings only
        // while it is not fully collapsed, otherwise the child flings.
        boolean hasDispatched = childHelper.dispatchNestedPreFling(velocityX,velocityY);
        if(hasDispatched){
            Logger.debug("StickyNavLayout","dispatchNestedPreFling");
            return true;
        }else {
            if(getScrollY() < topHeight){
                flingScroll((int)velocityY);
                return true;
            }else {
                return false;
            }
        }
    }

    @Override
    public int getNestedScrollAxes() {
        Logger.debug("StickyNavLayout","getNestedScrollAxes");
        return 0;
    }

    public void flingScroll(int velocityY) {
        // Y is bounded to 0..topHeight, so a fling can never scroll past the collapsed or expanded
        // position.
        scroller.fling(0,getScrollY(),0,velocityY,0,0,0,topHeight);
        invalidate();
    }

    // Scrolls within [0, topHeight] and returns the part of y that could not be applied.
    private int scrollWithinRange(int x,int y){
        int resultY = getScrollY() + y;
        // A result at or beyond topHeight clamps to topHeight and returns the overshoot.
        if(resultY >= topHeight) {
            scrollTo(x+getScrollX(),topHeight);
            return resultY - topHeight;
        } else if(resultY > 0 && resultY<topHeight) {
            scrollBy(x,y);
            return 0;
        } else {
            scrollBy(0,-getScrollY());
            return y + getScrollY();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Calls whose y equals the current scrollY are dropped, including calls that only change
        // x.
        if(y != getScrollY()){
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        // Runs once per frame while the fling is active; invalidate schedules the next step.
        if(scroller.computeScrollOffset()){
            scrollTo(0,scroller.getCurrY());
            invalidate();
        }
    }
}
