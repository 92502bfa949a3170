/*
 * Binds the reply and praise TextViews of a RightReplyVH holder, each with its own debouncing
 * listener that passes the clicked view to onClickReply or onClickPraise. The local view variable
 * is reused, so each listener is attached before the next lookup overwrites it. unbind nulls both
 * holder fields, removes both listeners and clears target; a second call throws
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

public class PkDetailCommentAdapter$RightReplyVH_ViewBinding<T extends PkDetailCommentAdapter.RightReplyVH> implements Unbinder {
  protected T target;

  /**
   * Reply view, kept so that unbind can remove its listener separately from the praise view's.
   */
  private View replyView;

  /**
   * Praise view, held only so that unbind can detach its listener.
   */
  private View praiseView;

  @UiThread
  public PkDetailCommentAdapter$RightReplyVH_ViewBinding(final T target, View source) {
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
