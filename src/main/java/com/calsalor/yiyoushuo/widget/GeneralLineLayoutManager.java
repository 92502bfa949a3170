/*
 * A vertical LinearLayoutManager that passes programmatic and fling scrolling through the
 * nested-scroll calls of the RecyclerView it was given. While the user drags, or once the list
 * cannot scroll further down, it scrolls as usual. Otherwise each step first offers dy to
 * nested-scroll parents, scrolls the list by what they leave, and reports the rest as unconsumed.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

//使RecyclerView的嵌套滑动顺畅一些
public class GeneralLineLayoutManager extends LinearLayoutManager {
    /**
     * This must be the RecyclerView the manager is attached to, since its scroll state and
     * nested-scroll calls drive every scroll step.
     */
    private RecyclerView recyclerView;

    public GeneralLineLayoutManager(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int[] nestedOffsets = new int[2];
        final int[] consumed = new int[2];

        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            return super.scrollVerticallyBy(dy, recycler, state);
        }

        if (!recyclerView.canScrollVertically(1)) {
            return super.scrollVerticallyBy(dy, recycler, state);
        }

        recyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        recyclerView.dispatchNestedPreScroll(0, dy, consumed, nestedOffsets);

        // For example, dy 50 with a parent taking 20 leaves 30; if the list then moves 25, the
        // remaining 5 is sent on as unconsumed.
        int remainingDy = dy - consumed[1];
        final int superConsumed = super.scrollVerticallyBy(remainingDy, recycler, state);
        recyclerView.dispatchNestedScroll(0, superConsumed, 0, remainingDy - superConsumed, nestedOffsets);
        // The whole dy is reported as consumed, whatever the parent and the list actually took.
        return dy;
    }
}
