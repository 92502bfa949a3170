/*
 * Holds the live ListItem row list shared by the detail adapters. Subclasses fill the list and map
 * row types to holders. DetailListUtils edits it through getItems, and clearing never notifies the
 * view.
 */
package com.calsalor.yiyoushuo.business.detail;

import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDetailAdapter extends RecyclerView.Adapter<ListItemViewHolder> {

    protected List<ListItem> items = new ArrayList<>();

    public List<ListItem> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
    }
}
