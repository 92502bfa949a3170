/*
 * Fills the subject row holder's title, "more" and horizontal list fields; the "more" view is both
 * a field and the tap target for onMoreClick, and unbind clears all three fields and the listener.
 */
package com.calsalor.yiyoushuo.business.repo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

public class DiscoverTabFragment$VHGameSubject_ViewBinding implements Unbinder {

  private DiscoverTabFragment.VHGameSubject target;
  private View view;

  public DiscoverTabFragment$VHGameSubject_ViewBinding(final DiscoverTabFragment.VHGameSubject target, View root) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(root, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View finder;
    // One lookup serves both uses: the view is cast to TextView for tvMore, and the same instance
    // receives the click listener.
    finder = Utils.findRequiredView(root, R.id.tv_more, "field 'tvMore' and method 'onMoreClick'");
    target.tvMore = Utils.castView(finder, R.id.tv_more, "field 'tvMore'", TextView.class);
    view = finder;
    // Taps arriving before the previous one has been cleared on the main thread are ignored, so a
    // fast double tap opens the list once.
    finder.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMoreClick(view);
      }
    });
    target.rvDetail = Utils.findRequiredViewAsType(root, R.id.rv_detail, "field 'rvDetail'", HorizontalRecyclerView.class);
  }

  @Override
  public void unbind() {
    DiscoverTabFragment.VHGameSubject target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.rvDetail = null;

    // The kept view is the same object as tvMore, so detaching here is needed even though tvMore
    // was already nulled.
    view.setOnClickListener(null);
    view = null;
  }
}
