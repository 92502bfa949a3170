package com.calsalor.yiyoushuo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row kind of a BaseItemAdapter: creates its view, looks up its child views once, then binds
 * each item.
 */
public interface ItemViewHolder<M> {

    /**
     * Called once per row view; the returned view is then handed to initView.
     */
    View createView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Look up child views here, so bindData, which runs for every item, need not search the view
     * tree again.
     */
    void initView(View view, int viewType);

    void bindData(int position, M data, int viewType);
}
