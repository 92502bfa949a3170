/*
 * Binds the flag icon and content text views of a TopPostTvVH.Holder by id, failing if either is
 * missing from the layout. unbind clears both fields and throws on a second call, because the
 * stored target is nulled the first time.
 */
package com.calsalor.yiyoushuo.business.holders.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class TopPostTvVH$Holder_ViewBinding implements Unbinder {
  private TopPostTvVH.Holder target;

  public TopPostTvVH$Holder_ViewBinding(TopPostTvVH.Holder target, View source) {
    this.target = target;

    target.mIVFlag = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIVFlag'", ImageView.class);
    target.mTVContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTVContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TopPostTvVH.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVFlag = null;
    target.mTVContent = null;
  }
}
