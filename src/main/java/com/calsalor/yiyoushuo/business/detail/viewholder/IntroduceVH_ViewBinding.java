/*
 * Binds the single ReadMoreTextView of IntroduceVH by id and clears it on unbind. The lookup
 * throws if the layout lacks that view or it has another type, and a second unbind throws
 * IllegalStateException.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.ReadMoreTextView;

public class IntroduceVH_ViewBinding implements Unbinder {
  private IntroduceVH target;

  public IntroduceVH_ViewBinding(IntroduceVH target, View source) {
    this.target = target;

    target.mReadMoreView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mReadMoreView'", ReadMoreTextView.class);
  }

  @Override
  public void unbind() {
    IntroduceVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReadMoreView = null;
  }
}
