/*
 * Binds RecHeaderVH's title view and makes the more button call onMoreClick through a debounced
 * listener. unbind clears both and may run only once.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

/**
 * ButterKnife辅助类
 *
 */

public class RecHeaderVH_ViewBinding implements Unbinder {
    private RecHeaderVH target;

    /**
     * The more button has no field on the holder, only a click handler, so this binding keeps its
     * own reference for detaching the listener in unbind.
     */
    private View moreView;

    public RecHeaderVH_ViewBinding(final RecHeaderVH target, View source) {
        this.target = target;

        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_rec_header_title, "field 'mTVTitle'", TextView.class);
        moreView = Utils.findRequiredView(source, R.id.fl_rec_header_more, "method 'onMoreClick'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        RecHeaderVH target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVTitle = null;

        moreView.setOnClickListener(null);
        moreView = null;
    }
}
