/*
 * Section header row: bindData casts its data to HeaderData and shows the title and, when an id is
 * set, the icon.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

public class NewCommonHeaderVH extends ListItemViewHolder {

    @BindView(R.id.header_title)
    TextView mHeaderTitle;

    @BindView(R.id.header_icon)
    ImageView mHeadIcon;

    /**
     * Read-only title and drawable resource id for one header; bindData treats an id of 0 as no
     * icon.
     */
    public static class HeaderData {

        private String title;

        private int iconResId;

        public String getTitle() {
            return title;
        }

        public int getIconResId() {
            return iconResId;
        }
    }

    public NewCommonHeaderVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(int position, Object data, Object payload) {

        HeaderData headerData = (HeaderData) data;
        // Null data leaves both views unchanged.
        if (headerData != null) {
            mHeaderTitle.setText(headerData.getTitle());

            // With id 0 the image view is not touched, so it keeps whatever image it already
            // shows.
            if (headerData.getIconResId() != 0) {
                mHeadIcon.setImageResource(headerData.getIconResId());
            }
        }
    }
}
