/*
 * Binds SimpleTopPostVH's view fields to views looked up by id under the given root, and routes
 * clicks on the click container to gotoDetail through a debouncing listener. unbind clears those
 * fields and the click listener, and may run only once per binding.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class SimpleTopPostVH_ViewBinding implements Unbinder {
    private SimpleTopPostVH target;

    private View containerView;

    public SimpleTopPostVH_ViewBinding(final SimpleTopPostVH target, View source) {
        this.target = target;
        target.mContent = Utils.findRequiredViewAsType(source, R.id.top_item_content, "field 'mContent'", TextView.class);
        target.mBottomLine = Utils.findRequiredView(source, R.id.top_item_bottom_line, "field 'mBottomLine'");
        // The container is kept in a field only so unbind can detach its click listener.
        containerView = Utils.findRequiredView(source, R.id.top_click_container, "method 'gotoDetail'");
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoDetail();
            }
        });
    }

    @Override
    public void unbind() {
        SimpleTopPostVH target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContent = null;
        target.mBottomLine = null;

        containerView.setOnClickListener(null);
        containerView = null;
    }
}
