/*
 * Shows a list header with a title and an optional formatted count, both taken from a
 * `CountPlaceRightItemBase` passed as `extra`. A tap anywhere on the item is forwarded to that
 * object's `onClick`.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.StringUtil;

/**
 * HeaderViewHolder
 */

public class DetailHeaderCountPlaceRightVH extends ListItemViewHolder {

    @BindView(R.id.header_title)
    TextView mHeaderTitle;

    @BindView(R.id.header_count)
    TextView mHeaderCount;

    CountPlaceRightItemBase item;

    public DetailHeaderCountPlaceRightVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this::onItemClick);
    }

    /**
     * Uses the last bound item and assumes `bindData` has run before the first tap.
     */
    private void onItemClick(View view) {
        item.onClick();
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        // The cast requires `extra` to be a CountPlaceRightItemBase; a null value fails at the
        // title line below.
        item = (CountPlaceRightItemBase) extra;

        mHeaderTitle.setText(item.getTitle());

        if (item.isCountVisible()) {
            mHeaderCount.setVisibility(View.VISIBLE);
            // With an empty count text, the count view is shown but its previous text is kept.
            // Otherwise the text is used as a format string with the formatted count as its only
            // argument.
            if (StringUtil.isNotEmpty(item.getCountText())) {
                mHeaderCount.setText(
                        String.format(item.getCountText(), formatCount(item.getCount())));
            }
        } else {
            mHeaderCount.setVisibility(View.GONE);
        }
    }

    /**
     * Caps the display: 999 gives "999", while 1000 or 1500 give "999+".
     */
    private String formatCount(final long count) {
        if (count > 999) {
            return "999+";
        }
        return "" + count;
    }

    public static int getLayoutRes() {
        return R.layout.v_header_commom_with_detail_num_gravity_right;
    }

    public interface CountPlaceRightItem {
        String getTitle();

        long getCount();

        String getCountText();

        void onClick();
    }

    /**
     * Implementations get a count that is visible by default and override `isCountVisible` to hide
     * it.
     */
    public static abstract class CountPlaceRightItemBase implements CountPlaceRightItem {
        public boolean isCountVisible() {
            return true;
        }
    }
}
