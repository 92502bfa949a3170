/*
 * Binds MyTribeActivity to its layout. The tab strip and the pager go into the activity's fields,
 * and the back icon gets a debounced listener that calls onClickBack. unbind clears all of them
 * and may run only once.
 */
package com.calsalor.yiyoushuo.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.SlidingTabLayout;

public class MyTribeActivity_ViewBinding<T extends MyTribeActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MyTribeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with its description if the id is missing or the view has another type.
    target.mStlMyTribe = Utils.findRequiredViewAsType(source, R.id.stl_my_tribe, "field 'mStlMyTribe'", SlidingTabLayout.class);
    target.mVpMyTribe = Utils.findRequiredViewAsType(source, R.id.vp_my_tribe, "field 'mVpMyTribe'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_my_tribe_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStlMyTribe = null;
    target.mVpMyTribe = null;

    // The listener is removed from the view, not just the reference dropped, so the view no longer
    // calls into the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
