/*
 * Binds the reply and praise TextViews of a LeftReplyVH holder and gives each its own debouncing
 * listener, which passes the clicked view to onClickReply or onClickPraise. One local variable is
 * reused for both lookups, so each listener must be set before that variable is reassigned. unbind
 * nulls the holder fields, detaches both listeners and clears target; a second call throws
 * IllegalStateException.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PkDetailCommentAdapter$LeftReplyVH_ViewBinding<T extends PkDetailCommentAdapter.LeftReplyVH> implements Unbinder {
  protected T target;

  /**
   * Kept apart from praiseView so that unbind can detach the reply listener on its own.
   */
  private View replyView;

  /**
   * The praise view, kept only for removing its listener in unbind.
   */
  private View praiseView;

  @UiThread
  public PkDetailCommentAdapter$LeftReplyVH_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'mTvReply' and method 'onClickReply'");
    target.mTvReply = Utils.castView(view, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    replyView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReply(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'mTvPraise' and method 'onClickPraise'");
    target.mTvPraise = Utils.castView(view, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    praiseView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPraise(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvReply = null;
    target.mTvPraise = null;

    replyView.setOnClickListener(null);
    replyView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;

    this.target = null;
  }
}
