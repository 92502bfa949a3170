/*
 * Connects the action-bar holder that has an extra option button to its inflated row. The
 * constructor finds each view by id in `source` and stores it in the holder's fields. For the
 * reply, praise and extra-option views it also attaches a debouncing click listener that forwards
 * to the holder's matching handler. Those three views are kept here so `unbind` can remove their
 * listeners after clearing the holder's fields. `unbind` may run once; a second call throws.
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

public class HtmlCommentAdapter$VHHtmlCommentAnswerBarWithExtraOpt_ViewBinding implements Unbinder {
  /**
   * Holder being filled. `unbind` sets it to null, and that null is how a repeated `unbind` is
   * detected.
   */
  private HtmlCommentAdapter.VHHtmlCommentAnswerBarWithExtraOpt target;

  /**
   * Kept only so `unbind` can remove the click listener set on this view.
   */
  private View viewReply;

  private View viewPraise;

  private View viewExtraOpt;

  public HtmlCommentAdapter$VHHtmlCommentAnswerBarWithExtraOpt_ViewBinding(final HtmlCommentAdapter.VHHtmlCommentAnswerBarWithExtraOpt target,
      View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is absent or the view has another type; the string
    // names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.mTvRecommendDivider = Utils.findRequiredView(source, R.id.tv_recommend_divider, "field 'mTvRecommendDivider'");
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    // The view is looked up once and then cast, so a single lookup serves both the field and the
    // click listener.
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
    view = Utils.findRequiredView(source, R.id.iv_extra_opt, "field 'mIVExtraOpt' and method 'onExtraOptClick'");
    target.mIVExtraOpt = Utils.castView(view, R.id.iv_extra_opt, "field 'mIVExtraOpt'", ImageView.class);
    viewExtraOpt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtraOptClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HtmlCommentAdapter.VHHtmlCommentAnswerBarWithExtraOpt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.mTvRecommendDivider = null;
    target.mTvRecommend = null;
    target.mIVReply = null;
    target.tvPraise = null;
    target.mIVExtraOpt = null;

    // Listeners are removed from the views themselves, so after `unbind` the views no longer reach
    // the holder through them.
    viewReply.setOnClickListener(null);
    viewReply = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
    viewExtraOpt.setOnClickListener(null);
    viewExtraOpt = null;
  }
}
