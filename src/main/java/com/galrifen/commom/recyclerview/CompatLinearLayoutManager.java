/*
 * LinearLayoutManager that absorbs IndexOutOfBoundsException during layout and adds a chainable
 * way to switch to vertical orientation. It qualifies as the LinearLayoutManager that
 * EndlessScrollListener casts the layout manager to.
 */
package com.galrifen.commom.recyclerview;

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
        // An IndexOutOfBoundsException thrown by the layout pass is caught and only its stack
        // trace is printed, so the pass ends early instead of crashing the app.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public CompatLinearLayoutManager vertical() {
        setOrientation(VERTICAL);
        return this;
    }
}
