/*
 * Binds a navigation "more" row inflated from its layout and passes taps on the whole row to an
 * ItemClickListener taken from the bound DataWrapper's callback. The listener is kept in one
 * binder field, so all rows this binder serves share it and it holds whichever callback was bound
 * last.
 */
package com.calsalor.yiyoushuo.business.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;
import com.calsalor.yiyoushuo.ui.common.viewholder.ItemClickListener;

public class NavMoreBinder extends me.drakeet.multitype.ItemViewBinder {

    private ItemClickListener itemClickListener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindNavMore((NavMoreHolder) holder, (DataWrapper) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createNavMoreHolder(inflater, parent);
    }

    protected NavMoreHolder createNavMoreHolder(LayoutInflater inflater, ViewGroup parent) {
        return new NavMoreHolder(inflater.inflate(NavMoreHolder.getLayoutRes(), parent, false));
    }

    protected void bindNavMore(NavMoreHolder holder, DataWrapper dataWrapper) {
        // The cast throws ClassCastException if the callback is some other type; a null callback
        // makes taps do nothing.
        this.itemClickListener = (ItemClickListener) dataWrapper.getCallback();
        holder.itemView.setOnClickListener(v -> onNavMoreClicked(holder, v));
    }

    private void onNavMoreClicked(NavMoreHolder holder, View v) {
        if (itemClickListener != null) {
            // Reports the holder's adapter position read at tap time, with null as the item.
            itemClickListener.onItemClick(holder.getAdapterPosition(), null);
        }
    }

    static class NavMoreHolder extends RecyclerView.ViewHolder {

        public static int getLayoutRes() {
            return R.layout.layout_post_nav_more;
        }

        public NavMoreHolder(View itemView) {
            super(itemView);
        }
    }

}
