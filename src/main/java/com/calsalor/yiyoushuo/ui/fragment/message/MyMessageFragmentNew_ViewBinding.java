/*
 * Connects MyMessageFragmentNew to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's matching field, and sets click listeners on four rows that
 * forward to the fragment's handlers. unbind reverses this and may run only once.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class MyMessageFragmentNew_ViewBinding implements Unbinder {
  private MyMessageFragmentNew target;

  /**
   * The row views are kept so that unbind can detach their listeners.
   */
  private View replyView;

  private View praiseView;

  private View myCommentView;

  private View systemView;

  public MyMessageFragmentNew_ViewBinding(final MyMessageFragmentNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails on a missing id or a view of the wrong class. The quoted text
    // names the field in that error message.
    target.mIvReplyDot = Utils.findRequiredViewAsType(source, R.id.iv_reply_dot, "field 'mIvReplyDot'", ImageView.class);
    target.mIvPraiseDot = Utils.findRequiredViewAsType(source, R.id.iv_praise_dot, "field 'mIvPraiseDot'", ImageView.class);
    target.mIvMyCommentDot = Utils.findRequiredViewAsType(source, R.id.iv_my_comment_dot, "field 'mIvMyCommentDot'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvSystemDot = Utils.findRequiredViewAsType(source, R.id.iv_system_dot, "field 'mIvSystemDot'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_system, "field 'mIvAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_reply, "method 'onClickReply'");
    replyView = view;
    // A DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open
    // MessagesActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReply(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_praise, "method 'onClickPraise'");
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPraise(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_comment, "method 'onClickMyComment'");
    myCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system, "method 'onClickSystem'");
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSystem(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyMessageFragmentNew target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it no longer holds views from its old layout.
    target.mIvReplyDot = null;
    target.mIvPraiseDot = null;
    target.mIvMyCommentDot = null;
    target.mTvName = null;
    target.mIvSystemDot = null;
    target.mTvContent = null;
    target.mIvAvatar = null;

    // The listeners' anonymous classes refer to the fragment, so they are detached before the row
    // references are dropped.
    replyView.setOnClickListener(null);
    replyView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    myCommentView.setOnClickListener(null);
    myCommentView = null;
    systemView.setOnClickListener(null);
    systemView = null;
  }
}
