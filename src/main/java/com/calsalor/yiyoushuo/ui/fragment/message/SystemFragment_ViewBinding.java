/*
 * Binds SystemFragment's list and swipe-to-load fields to views found by id, and sends clicks on
 * the feedback button to onClickFeedback. unbind clears the fields, removes the click listener and
 * drops the target, so it can run only once.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralRecyclerView;

public class SystemFragment_ViewBinding<T extends SystemFragment> implements Unbinder {

    protected T target;


    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View feedbackView;


    @UiThread
    public SystemFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", GeneralRecyclerView.class);
        target.mStllReplyMe = Utils.findRequiredViewAsType(source, R.id.stll_sys_msg, "field 'mStllReplyMe'", SwipeToLoadLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_feedback, "method 'onClickFeedback'");
        feedbackView = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling the
        // fragment's onClickFeedback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFeedback(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.mSwipeTarget = null;
        target.mStllReplyMe = null;

        // Removing the listener drops the anonymous class's reference to the fragment along with
        // it.
        feedbackView.setOnClickListener(null);
        feedbackView = null;

        this.target = null;
    }

}
