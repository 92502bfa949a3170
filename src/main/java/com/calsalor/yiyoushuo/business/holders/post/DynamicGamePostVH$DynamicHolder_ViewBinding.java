/*
 * Binds the time-row container of a DynamicHolder after the parent binding has wired every base
 * Holder view and click target. The subclass therefore sees both sets of views.
 */
package com.calsalor.yiyoushuo.business.holders.post;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class DynamicGamePostVH$DynamicHolder_ViewBinding extends GamePostVH$Holder_ViewBinding {
  private DynamicGamePostVH.DynamicHolder target;

  public DynamicGamePostVH$DynamicHolder_ViewBinding(DynamicGamePostVH.DynamicHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no ly_time_container, so any layout inflated for a DynamicHolder
    // must include it.
    target.mLyTimeContainer = Utils.findRequiredViewAsType(source, R.id.ly_time_container, "field 'mLyTimeContainer'", LinearLayout.class);
  }
}
