/*
 * Binds the order-choice RadioGroup of the post title row into a TribePostTitleVH and clears it on
 * unbind; unbind may run only once, as a second call finds target null and throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class TalkFragment$TribePostTitleVH_ViewBinding<T extends TalkFragment.TribePostTitleVH> implements Unbinder {
  protected T target;

  @UiThread
  public TalkFragment$TribePostTitleVH_ViewBinding(T target, View source) {
    this.target = target;

    // rg_order is required; the holder attaches its checked-change listener right after this
    // binding.
    target.mRgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'mRgOrder'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRgOrder = null;

    this.target = null;
  }
}
