/*
 * Binds the history RecyclerView from the inflated layout into the fragment and clears it again on
 * unbind.
 */
package com.calsalor.yiyoushuo.business.search;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class HistorySearchFragment_ViewBinding implements Unbinder {
  private HistorySearchFragment target;

  public HistorySearchFragment_ViewBinding(HistorySearchFragment target, View source) {
    this.target = target;

    // Butter Knife throws if the layout has no rv_history view of this type.
    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRvHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistorySearchFragment target = this.target;
    // A second unbind call fails here, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHistory = null;
  }
}
