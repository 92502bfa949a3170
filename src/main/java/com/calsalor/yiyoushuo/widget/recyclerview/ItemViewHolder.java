/*
 * View holder that records its view type and caches child views by id in a SparseArray, so
 * repeated binds skip findViewById. create inflates a layout for a parent without attaching it.
 * The chainable setters all resolve their target through findView.
 */
package com.calsalor.yiyoushuo.widget.recyclerview;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 增强可读性的RecyclerView适配器视图
 */

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private View itemView;

    private SparseArray<View> views;

    /**
     * The constructor always overwrites this default.
     */
    private int viewType = Integer.MAX_VALUE;

    public ItemViewHolder(View itemView, int viewType) {
        super(itemView);
        this.itemView = itemView;
        this.viewType = viewType;
        views = new SparseArray<>();
    }

    public static ItemViewHolder create(ViewGroup parent,
                                        @LayoutRes int layout,
                                        int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still gives correct layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemViewHolder(view, viewType);
    }

    public int getViewType() {
        return viewType;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * An id missing from the layout yields null and is searched again on the next call; the
     * setters then throw NullPointerException. The cast is unchecked, so a wrong target type fails
     * with ClassCastException where the result is assigned.
     */
    public <T extends View> T findView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ItemViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public ItemViewHolder setImageRes(@IdRes int viewId, @DrawableRes int imageRes) {
        ImageView iv = findView(viewId);
        iv.setImageResource(imageRes);
        return this;
    }

    public ItemViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int imageRes) {
        View iv = findView(viewId);
        iv.setBackgroundResource(imageRes);
        return this;
    }

    public ItemViewHolder setVisibility(@IdRes int vid, int visibility) {
        findView(vid).setVisibility(visibility);
        return this;
    }

    public ItemViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }
}
