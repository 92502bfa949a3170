/*
 * Binds the sort label and tag container of a PostTagsSortableHeaderVH.Holder and routes clicks on
 * the sort area to its onSortSelect method. The clicked view is kept in a field so unbind can
 * detach its listener after clearing the holder's view fields.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PostTagsSortableHeaderVH$Holder_ViewBinding implements Unbinder {
    private PostTagsSortableHeaderVH.Holder target;

    private View lySortView;

    public PostTagsSortableHeaderVH$Holder_ViewBinding(final PostTagsSortableHeaderVH.Holder target, View source) {
        this.target = target;

        target.mTVSortType = Utils.findRequiredViewAsType(source, R.id.tv_cur_sort_type, "field 'mTVSortType'", TextView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ly_tags, "field 'mLinearLayout'", LinearLayout.class);
        View view;
        // The lookup error names the method, since this view is needed only as a click source.
        view = Utils.findRequiredView(source, R.id.ly_sort, "method 'onSortSelect'");
        lySortView = view;
        // The debouncing listener drops repeat clicks that arrive before the first is handled. A
        // quick double tap therefore does not open and then immediately dismiss the sort sheet.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSortSelect(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        com.calsalor.yiyoushuo.business.holders.PostTagsSortableHeaderVH.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVSortType = null;
        target.mLinearLayout = null;

        // Removing the listener drops the reference the anonymous listener holds to the old
        // target.
        lySortView.setOnClickListener(null);
        lySortView = null;
    }
}
