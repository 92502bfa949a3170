/*
 * Binds FollowGameFragment's swipe layout and complex recycler view to views found by id in the
 * inflated layout and clears both fields on unbind. Each lookup requires the view to exist and to
 * match its type. unbind nulls the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.calsalor.yiyoushuo.business.search;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.irecycleview.NestedComplexRecyclerView;

public class FollowGameFragment_ViewBinding implements Unbinder {
    private FollowGameFragment target;

    public FollowGameFragment_ViewBinding(FollowGameFragment target, View source) {
        this.target = target;

        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mComplexRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_follow_empty_recyclerview, "field 'mComplexRecyclerView'", NestedComplexRecyclerView.class);
    }

    @Override
    public void unbind() {
        FollowGameFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSwipeRefresh = null;
        target.mComplexRecyclerView = null;
    }
}
