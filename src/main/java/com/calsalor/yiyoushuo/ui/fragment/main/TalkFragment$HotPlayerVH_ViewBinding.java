/*
 * Fills a HotPlayerVH's title text, more-link text and horizontal list fields from its row view,
 * and clears them again on unbind. Each lookup is required, so the row layout must contain all
 * three ids with matching view types or construction throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HorizontalRecyclerView;

public class TalkFragment$HotPlayerVH_ViewBinding<T extends TalkFragment.HotPlayerVH> implements Unbinder {
  protected T target;

  @UiThread
  public TalkFragment$HotPlayerVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mRvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRvDetail'", HorizontalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once: it nulls the three fields and then target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvMore = null;
    target.mRvDetail = null;

    this.target = null;
  }
}
