/*
 * Shows or removes one divider line in a list row, choosing its visibility from an integer passed
 * as the bound data, and exposes the layout that callers inflate for the row.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

public class DivideLineVH extends ListItemViewHolder {
    public DivideLineVH(View itemView) {
        super(itemView);
        divideLine = itemView.findViewById(R.id.v_divide_line);
    }

    View divideLine;

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        // 1, also the default when no data is given, shows the divide line
        int id = data == null ? 1 : (int) data;
        // GONE rather than INVISIBLE, so a hidden divider takes no height in the row.
        divideLine.setVisibility(id == 1 ? View.VISIBLE : View.GONE);
    }

    public static int getLayoutId() {
        return R.layout.layout_nav_more_activities_singleline_view;
    }
}
