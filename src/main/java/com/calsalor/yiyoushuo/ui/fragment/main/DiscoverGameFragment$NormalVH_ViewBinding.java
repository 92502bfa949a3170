/*
 * Fills a game-group row holder's title, more-link and horizontal-list fields from the row view by
 * resource id, failing if any id is missing or has another view type. unbind nulls those fields
 * and clears target, and a second unbind throws because target is already null.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HorizontalRecyclerView;

public class DiscoverGameFragment$NormalVH_ViewBinding<T extends DiscoverGameFragment.NormalVH> implements Unbinder {
    protected T target;

    @UiThread
    public DiscoverGameFragment$NormalVH_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
        target.mRvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRvDetail'", HorizontalRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the holder drop its references to the row's views.
        target.mTvTitle = null;
        target.mTvMore = null;
        target.mRvDetail = null;

        this.target = null;
    }
}
