/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and prints it, so an
 * out-of-range layout abandons that pass instead of throwing. useVertical returns the same
 * instance so it can be chained after construction.
 */
package com.calsalor.yiyoushuo.widget.loading2.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CompatLinearLayoutManager extends LinearLayoutManager {

    public CompatLinearLayoutManager(Context context) {
        super(context);
    }

    public CompatLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public CompatLinearLayoutManager useVertical() {
        setOrientation(VERTICAL);
        return this;
    }
}
