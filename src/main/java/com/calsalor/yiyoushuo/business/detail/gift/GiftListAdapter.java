/*
 * Adapts gift pages to the shared load-more list. Each GiftData becomes a ListItem of view type 0
 * that carries the item listener, and createItemViewHolder inflates a GiftItemVH for every type.
 */
package com.calsalor.yiyoushuo.business.detail.gift;

import android.content.Context;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.detail.viewholder.GiftItemVH;
import com.calsalor.yiyoushuo.data.api.meta.GiftList;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.widget.rcy.adapter.BaseLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends BaseLoadMoreAdapter {

    public GiftListAdapter(Context context) {
        super(context);
    }

    @Override
    public ListItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new GiftItemVH(inflater.inflate(R.layout.v_gift_pack, parent, false),
                context);
    }

    /**
     * Each call hands one page to addItems, and GameGiftListFragment calls clearItems first when
     * it reloads page 1. An empty array skips addItems, and a null one throws at gifts.length.
     */
    public void setGifts(GiftList.GiftData[] gifts, GiftItemVH.GiftItemListener listener) {

        List<ListItem> items = new ArrayList<>();
        for (int i = 0; i < gifts.length; i++) {
            items.add(new ListItem(0, gifts[i], listener));
        }

        if (items.size() > 0) {
            addItems(items);
        }
    }
}
