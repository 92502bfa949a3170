/*
 * Wires the hot search fragment's four views from the layout and routes clicks on the refresh row
 * to onRefreshClick. unbind undoes both.
 */
package com.calsalor.yiyoushuo.business.search;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class HotSearchFragment_ViewBinding implements Unbinder {
  private HotSearchFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View refreshView;

  public HotSearchFragment_ViewBinding(final HotSearchFragment target, View source) {
    this.target = target;

    View view;
    target.mRvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'mRvHotSearch'", RecyclerView.class);
    target.mRvHistorySearch = Utils.findRequiredViewAsType(source, R.id.rv_history_search, "field 'mRvHistorySearch'", RecyclerView.class);
    target.mLlHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'mLlHot'", LinearLayout.class);
    // The refresh row is looked up once as a plain View because it serves both the mLlRefresh
    // field and the click binding. It is then cast for the field.
    view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'mLlRefresh' and method 'onRefreshClick'");
    target.mLlRefresh = Utils.castView(view, R.id.ll_refresh, "field 'mLlRefresh'", LinearLayout.class);
    refreshView = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before it re-enables
    // itself on the main thread, so a quick double tap is not counted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshClick();
      }
    });
  }

  @Override
  public void unbind() {
    HotSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHotSearch = null;
    target.mRvHistorySearch = null;
    target.mLlHot = null;
    target.mLlRefresh = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
