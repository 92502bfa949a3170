/*
 * Binds FollowTopicFragment's swipe layout and complex recycler view to views found by id and
 * clears both fields on unbind. Each lookup requires the view to exist and to have the named type.
 * unbind nulls the stored target first, so calling it twice throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.business.search;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.galrifen.commom.recyclerview.ComplexRecyclerView;

public class FollowTopicFragment_ViewBinding implements Unbinder {
    private FollowTopicFragment target;

    public FollowTopicFragment_ViewBinding(FollowTopicFragment target, View source) {
        this.target = target;

        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mComplexRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_follow_empty_recyclerview, "field 'mComplexRecyclerView'", ComplexRecyclerView.class);
    }

    @Override
    public void unbind() {
        FollowTopicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSwipeRefresh = null;
        target.mComplexRecyclerView = null;
    }
}
