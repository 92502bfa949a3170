/*
 * Attaches the active-users row holder's title and horizontal list views to its fields when it is
 * built, and clears those references on unbind so the holder stops pointing at the views.
 */
package com.calsalor.yiyoushuo.business.repo;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class DiscoverTabFragment$VHActiveUsers_ViewBinding implements Unbinder {

  private DiscoverTabFragment.VHActiveUsers target;

  public DiscoverTabFragment$VHActiveUsers_ViewBinding(DiscoverTabFragment.VHActiveUsers target, View root) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the inflated row
    // layout must contain both views.
    target.mTitle = Utils.findRequiredViewAsType(root, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRvDetail = Utils.findRequiredViewAsType(root, R.id.rv_detail, "field 'mRvDetail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiscoverTabFragment.VHActiveUsers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRvDetail = null;
  }
}
