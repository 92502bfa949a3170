/*
 * Binds DeveloperWordsVH's tv_content view to its mReadMoreView field as a ReadMoreTextView; the
 * required lookup throws if the view is absent or of another type.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.ReadMoreTextView;

public class DeveloperWordsVH_ViewBinding implements Unbinder {
  private DeveloperWordsVH target;

  public DeveloperWordsVH_ViewBinding(DeveloperWordsVH target, View source) {
    this.target = target;

    target.mReadMoreView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mReadMoreView'", ReadMoreTextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
