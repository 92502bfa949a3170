/*
 * Wires a fragment's views to its fields and click handlers. The constructor looks up each
 * required view in the inflated source and casts it into the target's field. For the praise icon,
 * the comment icon and the content text it also attaches a debouncing listener that forwards to
 * the target's handler. Those three views are kept here so that unbind, which may run only once
 * after construction, can detach their listeners and null every field it set.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.yiyoushuo.R;

public class InfoDetailFragment_ViewBinding<T extends InfoDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View viewIvPraise;

  private View viewIvComment;

  private View viewTvContent;

  @UiThread
  public InfoDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvSendMsg = Utils.findRequiredViewAsType(source, R.id.tv_send_msg, "field 'mTvSendMsg'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding; Butter Knife's required lookup
    // throws, quoting this description, if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise' and method 'onClickPraise'");
    target.mIvPraise = Utils.castView(view, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    viewIvPraise = view;
    // The debouncing base class drops repeat clicks that arrive in quick succession, so
    // onClickPraise runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickPraise(view);
      }
    });
    target.mTvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mTvPraiseCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'mIvComment' and method 'onClickComment'");
    target.mIvComment = Utils.castView(view, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    viewIvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickComment(view);
      }
    });
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mRvSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRvSwipeTarget'", RecyclerView.class);
    target.mStllContainer = Utils.findRequiredViewAsType(source, R.id.stll_info_comments, "field 'mStllContainer'", SwipeToLoadLayout.class);
    // tv_content is bound for its click only, so no target field is set and the view is held
    // solely in viewTvContent.
    view = Utils.findRequiredView(source, R.id.tv_content, "method 'onClickContent'");
    viewTvContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickContent(view);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSendMsg = null;
    target.mIvPraise = null;
    target.mTvPraiseCount = null;
    target.mIvComment = null;
    target.mTvCommentCount = null;
    target.mRvSwipeTarget = null;
    target.mStllContainer = null;

    viewIvPraise.setOnClickListener(null);
    viewIvPraise = null;
    viewIvComment.setOnClickListener(null);
    viewIvComment = null;
    viewTvContent.setOnClickListener(null);
    viewTvContent = null;

    this.target = null;
  }
}
