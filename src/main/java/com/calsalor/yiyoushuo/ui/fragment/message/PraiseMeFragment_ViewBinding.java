/*
 * Connects PraiseMeFragment's list and swipe-to-load fields to views found by id under a root
 * view, and clears them again on unbind.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralRecyclerView;

public class PraiseMeFragment_ViewBinding<T extends PraiseMeFragment> implements Unbinder {

    protected T target;


    @UiThread
    public PraiseMeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type; note the
        // stll_praise_me view fills the field named mStllReplyMe.
        target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", GeneralRecyclerView.class);
        target.mStllReplyMe = Utils.findRequiredViewAsType(source, R.id.stll_praise_me, "field 'mStllReplyMe'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target at its end.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.mSwipeTarget = null;
        target.mStllReplyMe = null;

        this.target = null;
    }

}
