/*
 * Shows a section header in a list by setting a single title taken from a `HeaderTitleProvider`
 * passed as the bind call's extra argument.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import com.calsalor.yiyoushuo.R;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

/**
 * HeaderViewHolder
 *
 */

public class CommonHeaderVH extends ListItemViewHolder {

    @BindView(R.id.header_title)
    TextView mHeaderTitle;

    /**
     * Last provider bound; it is replaced on every `bindData` call.
     */
    HeaderTitleProvider headerItem;

    public CommonHeaderVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The header item arrives as the extra argument; the data argument is not used.
     */
    @Override
    public void bindData(int position, Object data, Object extra) {
        headerItem = (HeaderTitleProvider) extra;
        // With a null extra the title is left untouched, so a recycled holder keeps showing the
        // previous header's text.
        if (headerItem != null) {
            mHeaderTitle.setText(headerItem.getTitle());
        }
    }

    public interface HeaderTitleProvider {
        String getTitle();
    }

}
