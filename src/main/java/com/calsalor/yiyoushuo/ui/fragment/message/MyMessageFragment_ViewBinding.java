/*
 * Connects the header views and click handlers of a MyMessageFragment.HeaderVH to a view tree, and
 * undoes this in unbind. The constructor fills the target's view fields from source by id and
 * wires three row clicks to the target's handlers. unbind must be called exactly once; it releases
 * the target and the listeners.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class MyMessageFragment_ViewBinding<T extends MyMessageFragment.HeaderVH> implements Unbinder {
  protected T target;

  /**
   * Click views are kept so that unbind can remove their listeners.
   */
  private View replyView;

  private View praiseView;

  private View systemView;

  @UiThread
  public MyMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws, naming the field
    // in the message.
    target.mIvReplyDot = Utils.findRequiredViewAsType(source, R.id.iv_reply_dot, "field 'mIvReplyDot'", ImageView.class);
    target.mIvPraiseDot = Utils.findRequiredViewAsType(source, R.id.iv_praise_dot, "field 'mIvPraiseDot'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvSystemDot = Utils.findRequiredViewAsType(source, R.id.iv_system_dot, "field 'mIvSystemDot'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // mIvAvatar is looked up under R.id.iv_system.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_system, "field 'mIvAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_reply, "method 'onClickReply'");
    replyView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClickReply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickReply(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_praise, "method 'onClickPraise'");
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPraise(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system, "method 'onClickSystem'");
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSystem(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReplyDot = null;
    target.mIvPraiseDot = null;
    target.mTvName = null;
    target.mIvSystemDot = null;
    target.mTvContent = null;
    target.mIvAvatar = null;

    // Listeners are detached as well as the fields nulled, since the anonymous listeners hold a
    // reference to target.
    replyView.setOnClickListener(null);
    replyView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    systemView.setOnClickListener(null);
    systemView = null;

    this.target = null;
  }
}
