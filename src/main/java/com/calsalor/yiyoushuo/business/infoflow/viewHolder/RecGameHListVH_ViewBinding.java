/*
 * Binds RecGameHListVH's header title, horizontal list, header root and more button from the
 * source view. The more button calls onMoreClick through a debounced listener. unbind clears the
 * four fields and that listener, and it fails if called twice.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

/**
 * ButterKnife辅助类
 *
 */

public class RecGameHListVH_ViewBinding implements Unbinder {
    private RecGameHListVH target;

    /**
     * Kept separately so unbind can detach the listener after mFlMore has been nulled.
     */
    private View moreView;

    public RecGameHListVH_ViewBinding(final RecGameHListVH target, View source) {
        this.target = target;

        View view;
        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_rec_header_title, "field 'mTVTitle'", TextView.class);
        target.mHorizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.hrcy_rec_game_h_list, "field 'mHorizontalRecyclerView'", HorizontalRecyclerView.class);
        target.mLyHeaderRoot = Utils.findRequiredViewAsType(source, R.id.ly_root_header, "field 'mLyHeaderRoot'", LinearLayout.class);
        // Looked up once and used both as the mFlMore field and as the click target. A missing id
        // or a view that is not a FrameLayout throws.
        view = Utils.findRequiredView(source, R.id.fl_rec_header_more, "field 'mFlMore' and method 'onMoreClick'");
        target.mFlMore = Utils.castView(view, R.id.fl_rec_header_more, "field 'mFlMore'", FrameLayout.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        RecGameHListVH target = this.target;
        // target is cleared before the fields, so a repeated unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVTitle = null;
        target.mHorizontalRecyclerView = null;
        target.mLyHeaderRoot = null;
        target.mFlMore = null;

        moreView.setOnClickListener(null);
        moreView = null;
    }
}
