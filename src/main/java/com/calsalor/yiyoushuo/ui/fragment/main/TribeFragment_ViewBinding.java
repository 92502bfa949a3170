/*
 * Connects TribeFragment's two annotated view fields to views found by id under a given root, and
 * clears them again on unbind.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.galrifen.commom.recyclerview.ComplexRecyclerView;

public class TribeFragment_ViewBinding implements Unbinder {
  private TribeFragment target;

  public TribeFragment_ViewBinding(TribeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both views.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tribe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mComplexRecyclerView = Utils.findRequiredViewAsType(source, R.id.tribe_recyclerView, "field 'mComplexRecyclerView'", ComplexRecyclerView.class);
  }

  @Override
  public void unbind() {
    TribeFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mComplexRecyclerView = null;
  }
}
