/*
 * Binds SortHeaderVH's three text fields to views found by id under the given root, and sends
 * debounced clicks on the sort area to onSortSelect. The clicked view is passed along so the popup
 * can get a Context from it. unbind nulls the fields, detaches the click listener, and throws if
 * run again.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class SortHeaderVH_ViewBinding implements Unbinder {
  private SortHeaderVH target;

  private View containerView;

  public SortHeaderVH_ViewBinding(final SortHeaderVH target, View source) {
    this.target = target;

    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    target.mHeaderCount = Utils.findRequiredViewAsType(source, R.id.header_count, "field 'mHeaderCount'", TextView.class);
    target.mTVSortType = Utils.findRequiredViewAsType(source, R.id.tv_cur_sort_type, "field 'mTVSortType'", TextView.class);
    // Stored only so unbind can remove its click listener.
    containerView = Utils.findRequiredView(source, R.id.ly_sort, "method 'onSortSelect'");
    containerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortSelect(v);
      }
    });
  }

  @Override
  public void unbind() {
    SortHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTitle = null;
    target.mHeaderCount = null;
    target.mTVSortType = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
