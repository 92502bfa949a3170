/*
 * Header row for the comment navigator that binds no data; it only supplies the layout id that
 * callers inflate, so all of its content comes from that layout.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

public class NavigatorHeaderVH extends ListItemViewHolder {
    public NavigatorHeaderVH(View itemView) {
        super(itemView);
    }

    public static int getLayoutId() {
        return R.layout.layout_coment_navigator_header;
    }
}
