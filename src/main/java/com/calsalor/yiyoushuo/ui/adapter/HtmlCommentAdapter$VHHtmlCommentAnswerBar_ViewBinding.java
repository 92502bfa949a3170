/*
 * Connects the plain action-bar holder to its inflated row. Time, recommend label and its divider
 * are only looked up and stored. The reply and praise views also get debouncing click listeners
 * that forward to the holder's `onReplyClick` and `onPraiseClick`. Both clickable views are kept
 * so `unbind` can remove their listeners once the holder's fields are cleared.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class HtmlCommentAdapter$VHHtmlCommentAnswerBar_ViewBinding implements Unbinder {
  /**
   * Holder being filled. `unbind` nulls it and throws if it finds it already null.
   */
  private HtmlCommentAdapter.VHHtmlCommentAnswerBar target;

  private View viewReply;

  private View viewPraise;

  public HtmlCommentAdapter$VHHtmlCommentAnswerBar_ViewBinding(
      final HtmlCommentAdapter.VHHtmlCommentAnswerBar target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.mTvRecommendDivider = Utils.findRequiredView(source, R.id.tv_recommend_divider, "field 'mTvRecommendDivider'");
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    // One lookup serves both the `mIVReply` field and the listener; the cast fails if the view is
    // not an `ImageView`.
    view = Utils.findRequiredView(source, R.id.iv_reply, "field 'mIVReply' and method 'onReplyClick'");
    target.mIVReply = Utils.castView(view, R.id.iv_reply, "field 'mIVReply'", ImageView.class);
    viewReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onPraiseClick'");
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", CompatTextView.class);
    viewPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPraiseClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HtmlCommentAdapter.VHHtmlCommentAnswerBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.mTvRecommendDivider = null;
    target.mTvRecommend = null;
    target.mIVReply = null;
    target.tvPraise = null;

    // Removing the listeners breaks the views' path back to the holder after `unbind`.
    viewReply.setOnClickListener(null);
    viewReply = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
  }
}
