/*
 * Looks up the title, the "more" label and the detail container of a HotTopicListVH.Holder by id.
 * The holder adds its horizontal list into the detail FrameLayout, so this binding must run first
 * in the holder's constructor. Unbind nulls the three fields and throws on a second call.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class HotTopicListVH$Holder_ViewBinding implements Unbinder {
  private HotTopicListVH.Holder holder;

  public HotTopicListVH$Holder_ViewBinding(HotTopicListVH.Holder holder, View source) {
    this.holder = holder;
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    holder.mDetail = Utils.findRequiredViewAsType(source, R.id.view_detail, "field 'mDetail'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HotTopicListVH.Holder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvTitle = null;
    holder.mTvMore = null;
    holder.mDetail = null;
  }
}
