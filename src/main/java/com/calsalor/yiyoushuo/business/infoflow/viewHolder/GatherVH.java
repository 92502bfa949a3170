/*
 * Shows the name of one label item and reports taps on the whole row with the bound position and
 * item. The click handler is set once and reads the fields filled by each bindData, so a recycled
 * row reports its latest item.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.RecGameResult;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

/**
 * The label ("gather") card of the home feed; a tap opens the games of that label.
 */
public class GatherVH extends ListItemViewHolder {

    private final TextView mTVName;
    private RecGameResult.GatherBean item;
    private ItemClickListener listener;

    public GatherVH(View itemView) {
        super(itemView);
        mTVName = (TextView) itemView.findViewById(R.id.tv_gather_name);
        // Before the first bind both item and listener are null, and the null check makes a tap do
        // nothing.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        });
    }

    public static int getLayoutId() {
        return R.layout.item_info_flow_gather;
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        this.position = position;
        item = (RecGameResult.GatherBean) data;
        // extra must be this ItemClickListener or null; any other type throws ClassCastException.
        listener = (ItemClickListener) extra;
        mTVName.setText(item.getName());
    }

    public interface ItemClickListener {
        void onItemClick(int position, RecGameResult.GatherBean item);
    }
}
