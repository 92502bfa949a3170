/*
 * Adds scrollToPositionSmooth, which animates so that the requested adapter position ends at the
 * top of the list. A target above the shown children, or among them, is reached in one step. A
 * target below them is first scrolled into view and then, through the two pending fields, aligned
 * to the top on the next scroll-state change.
 */
package com.calsalor.yiyoushuo.widget.rcy;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可以平滑滚动到指定位置的RecyclerView
 */
public class SmoothScrollRecycleView extends RecyclerView {
    private int pendingPosition = 0;
    /**
     * Starts false, so no scroll runs until a target below the shown range is requested.
     */
    private boolean pendingSmoothScroll = false;

    public SmoothScrollRecycleView(Context context) {
        super(context);
    }

    public SmoothScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothScrollRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //使用平滑的方式去滚动到指定的position
    public void scrollToPositionSmooth(int position) {
        // The first and last adapter positions among the attached children decide which of the
        // three cases applies.
        int firstItem = getChildAdapterPosition(getChildAt(0));
        int lastItem = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (position < firstItem) { //上面
            smoothScrollToPosition(position);
        } else if (position <= lastItem) { //当前的范围内
            //位置大于当前显示区域中的第一个位置
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < getChildCount()) {
                int top = getChildAt(movePosition).getTop();
                smoothScrollBy(0, top);
            }

        } else { //下面
            // Remembered so the next state change can repeat the call, which then finds the target
            // in range.
            pendingPosition = position;
            pendingSmoothScroll = true;
            smoothScrollToPosition(position);
        }
    }

    // 滚动状态变化时继续未完成的平滑滚动
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (pendingSmoothScroll) {
            // Cleared before the repeat so each request reruns only once.
            pendingSmoothScroll = false;
            scrollToPositionSmooth(pendingPosition);
        }
    }

}
