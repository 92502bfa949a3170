/*
 * Binds ImageBrowseActivity to its views. The constructor looks up the pager and the counter by id
 * into the activity's fields and attaches debounced click listeners that call onClickQuit and
 * onClickSavePic. unbind reverses all of this and may run only once.
 */
package com.calsalor.yiyoushuo.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class ImageBrowseActivity_ViewBinding<T extends ImageBrowseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View quitView;

  private View savePicView;

  @UiThread
  public ImageBrowseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // another type.
    target.mVpImageBrowse = Utils.findRequiredViewAsType(source, R.id.vp_image_browse, "field 'mVpImageBrowse'", ViewPager.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fr_container, "method 'onClickQuit'");
    quitView = view;
    // The debounced listener drops rapid repeat taps, so a double tap does not close the screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClickSavePic'");
    savePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSavePic(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpImageBrowse = null;
    target.mTvNumber = null;

    quitView.setOnClickListener(null);
    quitView = null;
    savePicView.setOnClickListener(null);
    savePicView = null;

    this.target = null;
  }
}
