/*
 * Binds one system-message row: it finds the time, avatar, content and go-to-detail views in the
 * row and stores them in the SysMsgVH fields. A debounced click on the detail text calls
 * onGotoDetailClick, and unbind clears the fields and the listener, once only.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class SysMessageFragment$SysMsgVH_ViewBinding implements Unbinder {
  private SysMessageFragment.SysMsgVH target;

  private View gotoDetailView;

  public SysMessageFragment$SysMsgVH_ViewBinding(final SysMessageFragment.SysMsgVH target,
      View source) {
    this.target = target;

    View view;
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // A single lookup serves both the field and the click handler; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_goto_detail_msg_item, "field 'mTVGotoDetail' and method 'onGotoDetailClick'");
    target.mTVGotoDetail = Utils.castView(view, R.id.tv_goto_detail_msg_item, "field 'mTVGotoDetail'", TextView.class);
    gotoDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onGotoDetailClick takes no argument.
        target.onGotoDetailClick();
      }
    });
  }

  @Override
  public void unbind() {
    SysMessageFragment.SysMsgVH target = this.target;
    // A second unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mIvAvatar = null;
    target.mTvContent = null;
    target.mTVGotoDetail = null;

    gotoDetailView.setOnClickListener(null);
    gotoDetailView = null;
  }
}
