/*
 * Binds the PK topic row's eight views into a PKTopicVH: the cover and play images, the title,
 * both teams' support texts and auto-rolling comment lists, and the scaling frame around them. All
 * lookups are required, so a missing id or a wrong view class stops construction. unbind nulls the
 * same eight fields and then the target, making the binding single-use.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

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

public class TalkFragment$PKTopicVH_ViewBinding<T extends TalkFragment.PKTopicVH> implements Unbinder {
  protected T target;

  @UiThread
  public TalkFragment$PKTopicVH_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description only goes into the error message that names the field whose
    // view was not found.
    target.mIvScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'mIvScreen'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'mTvRed'", TextView.class);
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
    // A second unbind throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvScreen = null;
    target.mTvTitle = null;
    target.mTvRed = null;
    target.mRvRed = null;
    target.mTvBlue = null;
    target.mRvBlue = null;
    target.mIvPlay = null;
    target.mFrContainer = null;

    this.target = null;
  }
}
