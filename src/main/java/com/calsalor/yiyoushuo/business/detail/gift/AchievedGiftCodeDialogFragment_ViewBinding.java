/*
 * Connects the views of the gift-code dialog to its fields and click methods, and undoes that on
 * unbind. The constructor looks up each required view by id and casts it to the field's type. It
 * then wires a debouncing click listener that calls onPositiveClick, onGotoWeixinClick or
 * onNegativeClick. Clicked views are also kept in fields so that unbind can remove their
 * listeners.
 */
package com.calsalor.yiyoushuo.business.detail.gift;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalor.yiyoushuo.R;

public class AchievedGiftCodeDialogFragment_ViewBinding implements Unbinder {
  private AchievedGiftCodeDialogFragment target;

  private View positiveView;

  private View gotoWeixinView;

  private View negativeView;

  /**
   * Runs from ButterKnife.bind in onCreateDialog. findRequiredView throws if an id is missing from
   * the inflated layout, naming the quoted field or method in the message.
   */
  @UiThread
  public AchievedGiftCodeDialogFragment_ViewBinding(final AchievedGiftCodeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTVTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_gift_code_dialog, "field 'mTVTitle'", TextView.class);
    target.mLyCodeContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_code_container_gift_code_dialog, "field 'mLyCodeContainer'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_positive_gift_code_dialog, "field 'mTVPositive' and method 'onPositiveClick'");
    target.mTVPositive = butterknife.internal.Utils.castView(view, R.id.tv_positive_gift_code_dialog, "field 'mTVPositive'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_title_goto_weixin, "field 'mTVGotoWeixin' and method 'onGotoWeixinClick'");
    target.mTVGotoWeixin = butterknife.internal.Utils.castView(view, R.id.tv_title_goto_weixin, "field 'mTVGotoWeixin'", TextView.class);
    gotoWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoWeixinClick();
      }
    });
    // The fragment declares no field for the negative button, so only its listener is set.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_negative_gift_code_dialog, "method 'onNegativeClick'");
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
  }

  /**
   * target is cleared first, so a second call throws. Nulling the fields and listeners means the
   * views no longer reference the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    AchievedGiftCodeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTitle = null;
    target.mLyCodeContainer = null;
    target.mTVPositive = null;
    target.mTVGotoWeixin = null;

    positiveView.setOnClickListener(null);
    positiveView = null;
    gotoWeixinView.setOnClickListener(null);
    gotoWeixinView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
