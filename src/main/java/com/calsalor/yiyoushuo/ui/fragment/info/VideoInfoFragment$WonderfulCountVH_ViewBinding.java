/*
 * Binds the single header TextView of a WonderfulCountVH row from the row's root view, throwing
 * IllegalStateException if R.id.tv_header is missing, and unbind nulls it again; a second unbind
 * throws because target is cleared at the end.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class VideoInfoFragment$WonderfulCountVH_ViewBinding<T extends VideoInfoFragment.WonderfulCountVH> implements Unbinder {
  protected T target;

  @UiThread
  public VideoInfoFragment$WonderfulCountVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeader = null;

    this.target = null;
  }
}
