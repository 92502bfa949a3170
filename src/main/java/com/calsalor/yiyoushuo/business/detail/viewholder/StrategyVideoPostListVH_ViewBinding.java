/*
 * Binds StrategyVideoPostListVH's pager field to the view with that id under the given root,
 * failing if it is missing or of another type. unbind clears the field and throws if the binding
 * was already cleared.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.recyclerview.HRecyclerPagerView;

public class StrategyVideoPostListVH_ViewBinding implements Unbinder {
    private StrategyVideoPostListVH target;

    public StrategyVideoPostListVH_ViewBinding(StrategyVideoPostListVH target, View source) {
        this.target = target;

        target.mHRecyclerPagerView = Utils.findRequiredViewAsType(source, R.id.hrcypv_video_post_list, "field 'mHRecyclerPagerView'", HRecyclerPagerView.class);
    }

    @Override
    public void unbind() {
        StrategyVideoPostListVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHRecyclerPagerView = null;
    }
}
