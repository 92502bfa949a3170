/*
 * Turns a HotGuideList.HotGuideData array into tag items for the AbsTagsVH base, one item per
 * element, in array order.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;

import com.calsalor.yiyoushuo.data.api.meta.HotGuideList;

import java.util.ArrayList;
import java.util.List;

public class HotGuideTagsViewHolder extends AbsTagsVH {

    public HotGuideTagsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected List<TagItem> getTags(Object data) {
        // The data must be a HotGuideData array; any other type throws ClassCastException, and a
        // null array throws NullPointerException in the loop.
        HotGuideList.HotGuideData[] hotGuideData = (HotGuideList.HotGuideData[]) data;
        List<TagItem> items = new ArrayList<>();
        for (HotGuideList.HotGuideData item : hotGuideData) {
            // Each TagItem captures its own loop element and takes its id and title from it; the
            // element itself is the tag's value.
            items.add(new TagItem() {
                @Override
                public long getId() {
                    return item.getId();
                }

                @Override
                public String getLabel() {
                    return item.getTitle();
                }

                @Override
                public Object getValue() {
                    return item;
                }
            });
        }
        return items;
    }
}
