/*
 * Looks up the paragraph TextView by id into the holder's field and fails if it is absent. unbind
 * clears it once and throws on a second call.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class VHHtmlParagraph_ViewBinding implements Unbinder {
  private VHHtmlParagraph target;

  public VHHtmlParagraph_ViewBinding(VHHtmlParagraph target, View source) {
    this.target = target;

    target.tvParagraph = Utils.findRequiredViewAsType(source, R.id.tv_html_paragraph, "field 'tvParagraph'", TextView.class);
  }

  @Override
  public void unbind() {
    VHHtmlParagraph target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvParagraph = null;
  }
}
