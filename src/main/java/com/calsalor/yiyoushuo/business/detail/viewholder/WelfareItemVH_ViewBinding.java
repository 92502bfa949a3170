/*
 * Fills the thumbnail, title and time fields of a WelfareItemVH by resource id with a type check;
 * it throws if any id is missing or a view has the wrong type.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class WelfareItemVH_ViewBinding implements Unbinder {
    private WelfareItemVH target;

    public WelfareItemVH_ViewBinding(WelfareItemVH target, View source) {
        this.target = target;

        target.mIVThumb = Utils.findRequiredViewAsType(source, R.id.iv_welfare_item_thumb, "field 'mIVThumb'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_welfare_item_title, "field 'mTextView'", TextView.class);
        target.mTVTime = Utils.findRequiredViewAsType(source, R.id.tv_welfare_item_time, "field 'mTVTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // Drops only the holder reference; its view fields are left as they are.
        target = null;
    }

}
