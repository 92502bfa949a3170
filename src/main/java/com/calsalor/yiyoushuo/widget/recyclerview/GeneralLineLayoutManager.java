/*
 * A vertical LinearLayoutManager that, when the list is not being dragged by a finger and can
 * still scroll down, first offers each scroll step to a nested-scrolling parent. It then scrolls
 * the list by what the parent left and reports the part it could not use. In every other case it
 * scrolls normally.
 */
package com.calsalor.yiyoushuo.widget.recyclerview;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 在非拖动滚动时向父控件分发嵌套滚动的LayoutManager
 */
public class GeneralLineLayoutManager extends LinearLayoutManager {
    private RecyclerView recyclerView;

    public GeneralLineLayoutManager(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result;
        // Index 1 of each array holds the vertical component that the parent fills in.
        int[] consumed = new int[2];
        int[] parentOffsets = new int[2];
        // 手指拖动时不处理
        boolean notDragging = recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING;
        // canScrollVertically(1) tests the downward direction. Once the list reaches its end,
        // scrolling falls through to the plain path.
        if (notDragging && recyclerView.canScrollVertically(1)) {
            recyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
            recyclerView.dispatchNestedPreScroll(0, dy, consumed, parentOffsets);
            int remaining = dy - consumed[1];
            // Example: dy 50 with the parent consuming 20 leaves 30. If the list moves only 25,
            // then 25 is reported as consumed and 5 as unconsumed.
            int scrolled = super.scrollVerticallyBy(remaining, recycler, state);
            recyclerView.dispatchNestedScroll(0, scrolled, 0, remaining - scrolled, parentOffsets);
            // 返回的是请求的全部距离
            result = dy;
        } else {
            result = super.scrollVerticallyBy(dy, recycler, state);
        }
        return result;
    }
}
