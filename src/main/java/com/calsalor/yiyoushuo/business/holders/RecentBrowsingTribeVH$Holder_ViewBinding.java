/*
 * Binds the horizontal list and the next arrow of a RecentBrowsingTribeVH.Holder and connects a
 * click on the arrow to its onNextClick method. The arrow view is looked up once and cast to
 * ImageView for the field. The same view keeps the click listener, which unbind removes after
 * nulling both fields.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

public class RecentBrowsingTribeVH$Holder_ViewBinding implements Unbinder {
    private RecentBrowsingTribeVH.Holder target;

    private View nextRecentsView;

    public RecentBrowsingTribeVH$Holder_ViewBinding(final RecentBrowsingTribeVH.Holder target, View source) {
        this.target = target;

        target.mRvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRvDetail'", HorizontalRecyclerView.class);
        View view;
        // If the layout lacks this id, the lookup fails with an error naming both the field and
        // the method.
        view = Utils.findRequiredView(source, R.id.next_recents, "field 'nextRecents' and method 'onNextClick'");
        target.nextRecents = Utils.castView(view, R.id.next_recents, "field 'nextRecents'", ImageView.class);
        nextRecentsView = view;
        // Debounced so rapid taps on the arrow collapse into one scroll request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        com.calsalor.yiyoushuo.business.holders.RecentBrowsingTribeVH.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvDetail = null;
        target.nextRecents = null;

        nextRecentsView.setOnClickListener(null);
        nextRecentsView = null;
    }
}
