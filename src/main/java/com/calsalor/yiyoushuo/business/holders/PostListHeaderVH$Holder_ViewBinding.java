/*
 * Connects the order RadioGroup of a PostListHeaderVH.Holder to its field and clears it on unbind.
 * A second unbind throws IllegalStateException because the target reference is already null.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PostListHeaderVH$Holder_ViewBinding implements Unbinder {
    private PostListHeaderVH.Holder target;

    public PostListHeaderVH$Holder_ViewBinding(PostListHeaderVH.Holder target, View source) {
        this.target = target;

        target.mRgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'mRgOrder'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        com.calsalor.yiyoushuo.business.holders.PostListHeaderVH.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRgOrder = null;
    }
}
