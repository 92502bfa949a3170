/*
 * Wires DetailHeaderVH to its layout with ButterKnife: the constructor looks up the title text,
 * the count text and the count container in the item view by id and assigns them to the holder's
 * fields, throwing if a view is missing or has another type.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class DetailHeaderVH_ViewBinding implements Unbinder {
  private DetailHeaderVH target;

  public DetailHeaderVH_ViewBinding(DetailHeaderVH target, View source) {
    this.target = target;

    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    target.mHeaderCount = Utils.findRequiredViewAsType(source, R.id.header_count, "field 'mHeaderCount'", TextView.class);
    target.mLyCount = Utils.findRequiredViewAsType(source, R.id.ly_header_count_container, "field 'mLyCount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // unbind only drops the holder reference; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
