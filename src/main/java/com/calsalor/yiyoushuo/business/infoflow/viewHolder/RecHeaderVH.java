/*
 * Shows a section header whose title and more-button action come from a HeaderCallback passed as
 * extra.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

public class RecHeaderVH extends ListItemViewHolder {

    @BindView(R.id.tv_rec_header_title)
    TextView mTVTitle;

    private HeaderCallback callback;

    protected RecHeaderVH() {
        super(null);
    }

    /**
     * A null extra leaves both the previous callback and the previous title in place. A non-null
     * extra that is not a HeaderCallback throws ClassCastException.
     */
    @Override
    public void bindData(int position, Object data, Object extra) {
        if (extra != null) {
            callback = (HeaderCallback) extra;
            mTVTitle.setText(callback.getTitle());
        }
    }

    @OnClick(R.id.fl_rec_header_more)
    void onMoreClick() {
        if (callback != null) {
            callback.onMoreClick();
        }
    }

    public interface HeaderCallback {
        public String getTitle();

        public void onMoreClick();

    }
}
