/*
 * Binds the extra time-row container of a RecGamePostVH.Holder after the parent binding sets up
 * every base view and click listener. The holder's constructor depends on this field being bound.
 */
package com.calsalor.yiyoushuo.business.holders.post;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class RecGamePostVH$Holder_ViewBinding extends GamePostVH$Holder_ViewBinding {
  private RecGamePostVH.Holder target;

  public RecGamePostVH$Holder_ViewBinding(RecGamePostVH.Holder target, View source) {
    super(target, source);

    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ly_time_container, "field 'mLinearLayout'", LinearLayout.class);
  }
}
