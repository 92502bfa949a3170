/*
 * Looks up the two row containers of a HotTopicVH.Holder by id and nulls them on unbind. A missing
 * id or a view that is not a LinearLayout throws during construction. Calling unbind twice throws
 * IllegalStateException.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class HotTopicVH$Holder_ViewBinding implements Unbinder {
  private HotTopicVH.Holder holder;

  public HotTopicVH$Holder_ViewBinding(HotTopicVH.Holder holder, View source) {
    this.holder = holder;
    holder.mHotTopicList1 = Utils.findRequiredViewAsType(source, R.id.hot_topic_list1, "field 'mHotTopicList1'", LinearLayout.class);
    holder.mHotTopicList2 = Utils.findRequiredViewAsType(source, R.id.hot_topic_list2, "field 'mHotTopicList2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotTopicVH.Holder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mHotTopicList1 = null;
    holder.mHotTopicList2 = null;
  }
}
