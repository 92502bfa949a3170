/*
 * Connects the reply-row holder to its row. The constructor stores the reply text view and
 * forwards its debounced clicks to `onAnswerClick`. `unbind` clears the field, removes the
 * listener, and throws if the bindings were already cleared.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class HtmlCommentAdapter$VHHtmlCommentAnswer_ViewBinding implements Unbinder {
  private HtmlCommentAdapter.VHHtmlCommentAnswer target;

  private View viewHtmlAnswer;

  public HtmlCommentAdapter$VHHtmlCommentAnswer_ViewBinding(
      final HtmlCommentAdapter.VHHtmlCommentAnswer target, View source) {
    this.target = target;

    View view;
    // The required lookup throws when the layout lacks `tv_html_answer`, so the holder never runs
    // with a null text view.
    view = Utils.findRequiredView(source, R.id.tv_html_answer, "field 'tvHtmlAnswer' and method 'onAnswerClick'");
    target.tvHtmlAnswer = Utils.castView(view, R.id.tv_html_answer, "field 'tvHtmlAnswer'", TextView.class);
    viewHtmlAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnswerClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HtmlCommentAdapter.VHHtmlCommentAnswer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHtmlAnswer = null;

    viewHtmlAnswer.setOnClickListener(null);
    viewHtmlAnswer = null;
  }
}
