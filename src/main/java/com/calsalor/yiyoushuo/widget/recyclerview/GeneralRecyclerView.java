/*
 * A RecyclerView that scales horizontal fling speed by a configurable factor and never passes
 * fling events to a nested-scrolling parent. It also turns off splitting touch events across its
 * children.
 */
package com.calsalor.yiyoushuo.widget.recyclerview;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可调节横向fling速度、不分发嵌套fling的RecyclerView
 */

public class GeneralRecyclerView extends RecyclerView{
    /**
     * At the default of 1.0, horizontal flings are unchanged.
     */
    private float flingFactor = 1.0f;

    public GeneralRecyclerView(Context context) {
        this(context, null);
    }

    public GeneralRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GeneralRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Touches stay with a single child instead of being split among several children.
        setMotionEventSplittingEnabled(false);
    }


    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        //不向父控件分发预fling。
        return false;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        //阻止了RecyclerView向父控件上报fling行为(或者说需要滚动的速度)。
        return false;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only the horizontal velocity is scaled. Example: factor 0.5 turns velocityX 4000 into
        // 2000, and the int cast truncates any fraction.
        return super.fling((int)(velocityX*flingFactor), velocityY);
    }

    /**
     * No bounds are checked. A value of 0 cancels horizontal velocity before it reaches
     * super.fling.
     */
    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }
}
