/*
 * Wires the three views of a HotTribeVH.Holder from its item layout and clears them again. The
 * constructor looks up each view by id and casts it to the field's type. unbind nulls the fields
 * and the target reference, so it may run only once.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

public class HotTribeVH$Holder_ViewBinding implements Unbinder {
    private HotTribeVH.Holder target;

    public HotTribeVH$Holder_ViewBinding(HotTribeVH.Holder target, View source) {
        this.target = target;

        // The quoted field name appears only in the error raised when the layout lacks this id or
        // holds a view of another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
        target.mRvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRvDetail'", HorizontalRecyclerView.class);
    }

    @Override
    public void unbind() {
        com.calsalor.yiyoushuo.business.holders.HotTribeVH.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvMore = null;
        target.mRvDetail = null;
    }
}
