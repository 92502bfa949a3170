/*
 * Base for a row of items each shown as an icon above a name. Subclasses give an item's icon url
 * and name and decide what a tap does. This class inflates the row, sets the name, loads the icon
 * through ImageLoader2 tied to the fragment and attaches the click listener. The list is the
 * caller's and may be null, which shows no rows.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;

import java.util.List;

/**
 * A horizontal row of items shown as an icon over a name (the older home screens' hot tribes, hot
 * players, games); a tap on an item opens it.
 */
abstract class IconNameAdapter<T> extends RecyclerView.Adapter<IconNameAdapter.Holder> {

    protected final Fragment fragment;
    protected final List<T> items;

    IconNameAdapter(Fragment fragment, List<T> items) {
        this.fragment = fragment;
        this.items = items;
    }

    abstract String getIcon(T item);

    abstract String getName(T item);

    abstract void onItemClick(View view, T item);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_icon_name, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // item is final so the lambda can capture it. The listener is replaced on every bind, so a
        // recycled row opens the item it now shows.
        final T item = items.get(position);
        holder.name.setText(getName(item));
        ImageLoader2.with(fragment).loadIcon(getIcon(item), holder.icon);
        holder.itemView.setOnClickListener(v -> onItemClick(v, item));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
