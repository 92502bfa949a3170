/*
 * Connects the "more replies" holder to its row. The constructor stores the text view and forwards
 * its debounced clicks to `onMoreClick`. `unbind` clears the field and the listener, and throws if
 * called twice.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class HtmlCommentAdapter$VHHtmlCommentAnswerMore_ViewBinding implements Unbinder {
  private HtmlCommentAdapter.VHHtmlCommentAnswerMore target;

  private View viewAnswerMore;

  public HtmlCommentAdapter$VHHtmlCommentAnswerMore_ViewBinding(
      final HtmlCommentAdapter.VHHtmlCommentAnswerMore target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view reports both
    // uses in its error.
    view = Utils.findRequiredView(source, R.id.tv_answer_more, "field 'tvAnswerMore' and method 'onMoreClick'");
    target.tvAnswerMore = Utils.castView(view, R.id.tv_answer_more, "field 'tvAnswerMore'", TextView.class);
    viewAnswerMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HtmlCommentAdapter.VHHtmlCommentAnswerMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswerMore = null;

    viewAnswerMore.setOnClickListener(null);
    viewAnswerMore = null;
  }
}
