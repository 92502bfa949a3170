/*
 * Looks up the header row's icon image and description text in an inflated row view and stores
 * them on the holder; unbind clears both references and the target, so it can succeed only once.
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

public class PKTribeFragment$PKHeaderVH_ViewBinding<T extends PKTribeFragment.PKHeaderVH> implements Unbinder {
  protected T target;

  @UiThread
  public PKTribeFragment$PKHeaderVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails with IllegalStateException
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mTvDesc = null;

    this.target = null;
  }
}
