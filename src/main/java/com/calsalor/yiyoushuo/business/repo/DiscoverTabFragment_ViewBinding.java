/*
 * Attaches the fragment's refresh layout and list to its fields once the fragment's layout is
 * inflated, and nulls both again on unbind.
 */
package com.calsalor.yiyoushuo.business.repo;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class DiscoverTabFragment_ViewBinding implements Unbinder {

  private DiscoverTabFragment target;

  public DiscoverTabFragment_ViewBinding(DiscoverTabFragment target, View root) {
    this.target = target;

    // Both lookups are required, so the layout inflated in onCreateView must define these ids or
    // binding throws before the fragment touches either field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(root, R.id.discover_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(root, R.id.discover_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiscoverTabFragment target = this.target;
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
