/*
 * Adds horizontal gaps around the items of a RecyclerView, but only when its layout manager is a
 * horizontal LinearLayoutManager. Each item gets a right gap of itemSpacing, the first item also
 * gets leadingSpacing on its left, and the last item's right gap is trailingSpacing instead.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int itemSpacing;
    private int leadingSpacing; //最左边的间距
    private int trailingSpacing; //最右边的间距

    public EdgeSpacingDecoration(int itemSpacing, int leadingSpacing, int trailingSpacing) {
        this.itemSpacing = itemSpacing;
        this.leadingSpacing = leadingSpacing;
        this.trailingSpacing = trailingSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Every other layout manager, and a vertical LinearLayoutManager below, gets the default
        // offsets from super and no spacing of its own.
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        if (llm.getOrientation() != LinearLayoutManager.HORIZONTAL) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        // The first-item case is checked first, so a one-item list gets leadingSpacing and
        // itemSpacing, not trailingSpacing. With 3 items the offsets are (leading, item), (0,
        // item) and (0, trailing).
        if (position == 0) {
            outRect.set(leadingSpacing, 0, itemSpacing, 0);
        } else if (position == parent.getAdapter().getItemCount() - 1) { //最后一个
            outRect.set(0, 0, trailingSpacing, 0);
        } else {
            outRect.set(0, 0, itemSpacing, 0);
        }
    }
}
