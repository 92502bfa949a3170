package com.calsalor.yiyoushuo.ui.fragment.main.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a linear list (the older home screens' horizontal rows): itemSpacing between two
 * items, startSpacing before the first item and endSpacing after the last one, along the list's
 * orientation.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int itemSpacing;
    private final int startSpacing;
    private final int endSpacing;

    public SpacingItemDecoration(int itemSpacing, int startSpacing, int endSpacing) {
        this.itemSpacing = itemSpacing;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position; it gets no offsets from here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With 3 items: item 0 gets startSpacing before it, items 1 and 2 get itemSpacing, and
        // item 2 also gets endSpacing after. A single item gets both start and end.
        int before = position == 0 ? startSpacing : itemSpacing;
        int after = position == state.getItemCount() - 1 ? endSpacing : 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any manager other than a vertical LinearLayoutManager is spaced as a horizontal row.
        boolean vertical = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        if (vertical) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
