/*
 * Base holder that records the adapter position and the data item on each bindData call, for
 * subclasses to read through the protected fields.
 */
package com.calsalor.yiyoushuo.business.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class DataViewHolder<T> extends RecyclerView.ViewHolder {

    protected int position;
    protected T data;

    public DataViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(T data) {
        this.position = getAdapterPosition();
        this.data = data;
    }
}
