/*
 * Shows a horizontal strip of gallery items by handing a list of ItemDataWrapper entries to a
 * GameGalleryAdapter inside the row's own HorizontalRecyclerView. The constructor sets up spacing
 * and scrolling once. Each bind builds a new adapter only when a different list object arrives.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.app.Activity;
import android.view.View;

import com.calsalor.yiyoushuo.business.detail.GameGalleryAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.EdgeSpacingDecoration;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

import java.util.List;

public class GalleryVH extends ListItemViewHolder {
    private List<ItemDataWrapper> items;

    private HorizontalRecyclerView recyclerView;
    private GameGalleryAdapter adapter;

    private Activity activity;

    public GalleryVH(View itemView, Activity activity) {
        super(itemView);
        recyclerView = (HorizontalRecyclerView) itemView;
        // The same 3dp value is passed for all three spacing arguments of the decoration.
        int spacing = ScreenUtils.dp2px(3);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(spacing, spacing, spacing));
        // Turned off so this inner horizontal list does not take part in the outer list's nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        this.activity = activity;
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        // This is a reference comparison, so rebinding the same list object skips the rebuild and
        // leaves the current adapter as it is.
        if (items != data) {
            items = (List<ItemDataWrapper>) data;
            adapter = new GameGalleryAdapter(activity, items);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
