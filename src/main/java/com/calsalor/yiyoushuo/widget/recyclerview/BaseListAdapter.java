/*
 * Generic RecyclerView adapter over a list. onCreateViewHolder asks the subclass for a layout
 * through getLayoutRes and inflates an ItemViewHolder that remembers its view type.
 * onBindViewHolder looks up the item by position and view type, then passes it to the subclass's
 * bindItem. Subclasses supply the two abstract methods and may override getItem.
 */
package com.calsalor.yiyoushuo.widget.recyclerview;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 增强可读性的RecyclerView适配器
 */

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items;

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * The view type is turned into a layout by getLayoutRes and also stored in the holder, so
     * binding can read it back.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent,
                                           @LayoutRes int viewType) {
        return ItemViewHolder.create(parent, getLayoutRes(viewType), viewType);
    }

    public abstract void bindItem(ItemViewHolder viewHolder, T t, int pos);

    public abstract int getLayoutRes(int viewType);

    public void bindItemViewHolder(ItemViewHolder holder, int pos) {
        int vt = holder.getViewType();
        T item = getItem(pos, vt);
        bindItem(holder, item, pos);
    }

    /**
     * The default ignores viewType; overriding allows a different lookup per view type.
     */
    protected T getItem(int position, int viewType) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        ItemViewHolder holder = (ItemViewHolder) h;
        bindItemViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return items == null ? 0 : items.size();
    }

}
