package com.calsalor.yiyoushuo.widget.recycler.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.ui.fragment.main.adapter.TagAdapter;

/**
 * Drag to reorder in the tag picker's grid: a dragged tag moves in any direction and the adapter
 * decides whether the move is allowed. The adapter starts the drag itself, so a long press does
 * not; there is no swipe.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final TagAdapter adapter;

    public ItemTouchCallback(TagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions are allowed because the tags sit in a grid.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // No swipe directions, so a row is never swiped away.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The adapter's answer is returned; false rejects the move.
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A drag starts only when the adapter starts it.
        return false;
    }
}
