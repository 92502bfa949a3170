/*
 * Fills the PK item holder's nine view fields (cover, title, red and blue support labels and
 * comment lists, finished mark, play icon and container) from an inflated row view, and nulls them
 * all on unbind. The holder's initView sets adapters on the two comment lists right after binding,
 * so these lookups must succeed first.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.AutoRollRecyclerView;
import com.calsalor.yiyoushuo.widget.view.ScaleFrameLayout;

public class PKTribeFragment$PKItemVH_ViewBinding<T extends PKTribeFragment.PKItemVH> implements Unbinder {
  protected T target;

  @UiThread
  public PKTribeFragment$PKItemVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts to the declared type; a missing id or a view of another type in the layout
    // makes construction throw instead of leaving a null field.
    target.mIvScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'mIvScreen'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'mTvRed'", TextView.class);
    target.mIvCompleted = Utils.findRequiredViewAsType(source, R.id.iv_completed, "field 'mIvCompleted'", ImageView.class);
    target.mRvRed = Utils.findRequiredViewAsType(source, R.id.rv_red, "field 'mRvRed'", AutoRollRecyclerView.class);
    target.mTvBlue = Utils.findRequiredViewAsType(source, R.id.tv_blue, "field 'mTvBlue'", TextView.class);
    target.mRvBlue = Utils.findRequiredViewAsType(source, R.id.rv_blue, "field 'mRvBlue'", AutoRollRecyclerView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mFrContainer = Utils.findRequiredViewAsType(source, R.id.fr_container, "field 'mFrContainer'", ScaleFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The fields are cleared through the local copy and target is nulled last, which is what makes
    // a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvScreen = null;
    target.mTvTitle = null;
    target.mTvRed = null;
    target.mIvCompleted = null;
    target.mRvRed = null;
    target.mTvBlue = null;
    target.mRvBlue = null;
    target.mIvPlay = null;
    target.mFrContainer = null;

    this.target = null;
  }
}
