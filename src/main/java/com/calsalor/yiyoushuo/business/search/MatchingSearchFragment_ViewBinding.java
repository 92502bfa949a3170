/*
 * Binds the suggestion RecyclerView into the fragment and releases it in unbind.
 */
package com.calsalor.yiyoushuo.business.search;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class MatchingSearchFragment_ViewBinding implements Unbinder {
  private MatchingSearchFragment target;

  public MatchingSearchFragment_ViewBinding(MatchingSearchFragment target, View source) {
    this.target = target;

    // Throws if the inflated layout has no rv_matching RecyclerView.
    target.mRvMatching = Utils.findRequiredViewAsType(source, R.id.rv_matching, "field 'mRvMatching'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MatchingSearchFragment target = this.target;
    // Unbinding twice fails, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMatching = null;
  }
}
