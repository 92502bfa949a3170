package com.calsalor.yiyoushuo.ui.common.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a ListItem row; a plain instance serves rows without content (dividers, empty views).
 */
public class ListItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holders are reused, so this is the position of the latest bind, not of the first.
     */
    protected int position;

    public ListItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position, ListItem item) {
        this.position = position;
        bindData(position, item.data, item.extra);
    }

    /**
     * Does nothing here, which is all that rows without content need; subclasses override it to
     * fill their views.
     */
    public void bindData(int position, Object data, Object extra) {
    }
}
