/*
 * Fills the collection row holder's title and horizontal game list fields and routes taps on the
 * "more" view to the holder's onMoreClick; unbind clears both fields and detaches that click
 * listener.
 */
package com.calsalor.yiyoushuo.business.repo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

public class DiscoverTabFragment$VHGameCollection_ViewBinding implements Unbinder {

  private DiscoverTabFragment.VHGameCollection target;
  /**
   * Keeps the "more" view only so unbind can remove its listener, since the holder has no field
   * for it.
   */
  private View view;

  public DiscoverTabFragment$VHGameCollection_ViewBinding(final DiscoverTabFragment.VHGameCollection target, View root) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(root, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(root, R.id.rv_detail, "field 'rvDetail'", HorizontalRecyclerView.class);
    View finder;
    finder = Utils.findRequiredView(root, R.id.tv_more, "method 'onMoreClick'");
    view = finder;
    // The debouncing listener ignores taps that come in before the previous tap has been cleared
    // on the main thread, so a quick double tap calls onMoreClick once.
    finder.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMoreClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverTabFragment.VHGameCollection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvDetail = null;

    // Removing the listener drops the anonymous listener's reference to the holder along with the
    // view reference.
    view.setOnClickListener(null);
    view = null;
  }
}
