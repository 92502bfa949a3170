/*
 * Shows a list header with a title and an optional raw count in its own container, taken from a
 * `HeaderItemBase` passed as `extra`. A tap on the item is forwarded to that item's `onClick`.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import com.calsalor.yiyoushuo.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

/**
 * HeaderViewHolder
 */

public class DetailHeaderVH extends ListItemViewHolder {

    @BindView(R.id.header_title)
    TextView mHeaderTitle;

    @BindView(R.id.header_count)
    TextView mHeaderCount;

    @BindView(R.id.ly_header_count_container)
    LinearLayout mLyCount;

    HeaderItemBase item;

    public DetailHeaderVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The listener reads `item` when the tap happens, so it always reaches the most recently
        // bound header.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.onClick();
            }
        });
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        // `extra` must be a HeaderItemBase; a null value fails on the next line.
        item = (HeaderItemBase) extra;

        mHeaderTitle.setText(item.getTitle());

        // Hiding the whole container removes the count and any surrounding views, unlike the
        // count-only toggle in the right-aligned header. The count is shown unformatted, so 1500
        // displays as "1500".
        if (item.isCountVisible()) {
            mLyCount.setVisibility(View.VISIBLE);
            mHeaderCount.setText("" + item.getCount());
        } else {
            mLyCount.setVisibility(View.GONE);
        }
    }

    public interface HeaderItem {
        String getTitle();

        long getCount();

        void onClick();
    }

    /**
     * By default the count is visible; subclasses override `isCountVisible` to hide it.
     */
    public static abstract class HeaderItemBase implements HeaderItem {
        public boolean isCountVisible() {
            return true;
        }
    }

}
