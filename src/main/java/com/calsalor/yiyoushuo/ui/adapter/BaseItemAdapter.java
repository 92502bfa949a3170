/*
 * Adapts a list to RecyclerView rows through ItemViewHolder delegates. The subclass maps each item
 * to a view type and gives a delegate per type; the adapter wraps that delegate's view in a
 * RowHolder, which carries the delegate back for binding.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter whose rows are ItemViewHolders: one per view, created by type.
 */
public abstract class BaseItemAdapter<M> extends RecyclerView.Adapter<BaseItemAdapter.RowHolder> {

    private final List<M> items;
    private final LayoutInflater inflater;

    public BaseItemAdapter(Context context, List<M> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract int getItemType(int position, M data);

    public abstract ItemViewHolder createViewHolder(int viewType);

    public List<M> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position, items.get(position));
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A fresh delegate is made per created view, so it can keep its child views between binds;
        // createView runs before initView.
        ItemViewHolder holder = createViewHolder(viewType);
        View view = holder.createView(inflater, parent);
        holder.initView(view, viewType);
        return new RowHolder(view, holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RowHolder holder, int position) {
        // The type is recomputed through getItemType rather than read from the holder, so
        // getItemType must give the same answer for a position as when the view was created.
        holder.delegate.bindData(position, items.get(position), getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no positions.
        return items == null ? 0 : items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ItemViewHolder delegate;

        RowHolder(View itemView, ItemViewHolder delegate) {
            super(itemView);
            this.delegate = delegate;
        }
    }
}
