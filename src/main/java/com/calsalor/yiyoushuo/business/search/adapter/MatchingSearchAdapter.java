/*
 * Shows the matched search strings as a plain list, one text row per string, all using the same
 * layout with no view-type distinction.
 */
package com.calsalor.yiyoushuo.business.search.adapter;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.recyclerview.BaseListAdapter;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemViewHolder;

import java.util.List;

public class MatchingSearchAdapter extends BaseListAdapter<String> {

    public MatchingSearchAdapter(List<String> items) {
        super(items);
    }

    @Override
    public void bindItem(ItemViewHolder holder, String data, int position) {
        holder.setText(R.id.tv_matching, data);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.listitem_matching_search;
    }
}
