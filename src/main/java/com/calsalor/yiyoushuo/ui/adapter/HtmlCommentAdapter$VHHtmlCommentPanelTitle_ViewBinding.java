/*
 * Stores the section header's title, count and icon views into the holder; there are no click
 * handlers, so `unbind` only nulls those fields, once.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class HtmlCommentAdapter$VHHtmlCommentPanelTitle_ViewBinding implements Unbinder {
  private HtmlCommentAdapter.VHHtmlCommentPanelTitle target;

  public HtmlCommentAdapter$VHHtmlCommentPanelTitle_ViewBinding(
      HtmlCommentAdapter.VHHtmlCommentPanelTitle target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HtmlCommentAdapter.VHHtmlCommentPanelTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCommentCount = null;
    target.ivRightIcon = null;
  }
}
