/*
 * Adds item click and long-click handling to a RecyclerView. One instance per RecyclerView is
 * stored in the view's tag, and of() reuses it. A child-attach listener puts the shared click
 * listeners on each item view as it attaches. Those listeners resolve the view's holder and report
 * its adapter position. A listener must be set before items attach; views already attached only
 * get it when they are attached again.
 */
package com.calsalor.yiyoushuo.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.calsalor.yiyoushuo.R;

import java.util.HashMap;
import java.util.Map;

public final class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private Map<Integer, View.OnClickListener> listenerMap = new HashMap<>();

    private View.OnClickListener childClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // v is an item root view, because the attach listener only sets this on attached
                // children, so getChildViewHolder can resolve it. getAdapterPosition may be
                // RecyclerView.NO_POSITION (-1) while updates are pending, and it is passed on
                // unchanged.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                itemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private View.OnLongClickListener childLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                return itemLongClickListener.onItemLongClicked(
                        recyclerView, holder.getAdapterPosition(), v);
            }
            // Returning false leaves the long press unconsumed when no listener is set.
            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Listeners are attached only if the matching callback exists at attach time.
            if (itemClickListener != null) {
                view.setOnClickListener(childClickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(childLongClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag is how of() finds this instance later.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    public static ItemClickSupport of(RecyclerView view) {
        // Returning the stored instance avoids adding a second attach listener to the same
        // RecyclerView.
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        // Returns this so calls can be chained after of().
        itemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {

        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {

        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

}
