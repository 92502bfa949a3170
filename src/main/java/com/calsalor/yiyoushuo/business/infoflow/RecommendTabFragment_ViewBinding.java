/*
 * Binds three views from a RecommendTabFragment's layout to its fields and clears them again,
 * following Butter Knife's Unbinder contract.
 */
package com.calsalor.yiyoushuo.business.infoflow;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

public class RecommendTabFragment_ViewBinding implements Unbinder {
    private RecommendTabFragment target;

    public RecommendTabFragment_ViewBinding(RecommendTabFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source; the quoted string names the field
        // in that error.
        target.mHomeTopOpContainer = Utils.findRequiredView(source, R.id.home_top_op_container, "field 'mHomeTopOpContainer'");
        target.mHomeTopOpImage = Utils.findRequiredViewAsType(source, R.id.home_top_op_image, "field 'mHomeTopOpImage'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_info_flow, "field 'mRecyclerView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        RecommendTabFragment target = this.target;
        // A second unbind fails instead of passing silently, because target is nulled after the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the bound views.
        target.mHomeTopOpContainer = null;
        target.mHomeTopOpImage = null;
        target.mRecyclerView = null;
    }
}
