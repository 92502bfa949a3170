/*
 * Binds the refer-info dialog's title, field container and positive button to the fragment. Clicks
 * on the positive and negative buttons go through debouncing listeners to onPositiveClick and
 * onNegativeClick. unbind clears those fields and listeners and throws if called a second time.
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

public class FillGiftReferInfoDialogFragment_ViewBinding implements Unbinder {
  private FillGiftReferInfoDialogFragment target;

  private View positiveView;

  private View negativeView;

  /**
   * Called from ButterKnife.bind in onCreateDialog before the loop runs, so mLyReferInfoContainer
   * is set by the time fields are added to it.
   */
  @UiThread
  public FillGiftReferInfoDialogFragment_ViewBinding(final FillGiftReferInfoDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTVTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_gift_refer_info_dialog, "field 'mTVTitle'", TextView.class);
    target.mLyReferInfoContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_code_container_gift_refer_info_dialog, "field 'mLyReferInfoContainer'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_positive_gift_refer_info_dialog, "field 'mTVPositive' and method 'onPositiveClick'");
    target.mTVPositive = butterknife.internal.Utils.castView(view, R.id.tv_positive_gift_refer_info_dialog, "field 'mTVPositive'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
    // The fragment declares no field for the negative button, so only the view is kept, to detach
    // its listener later.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_negative_gift_refer_info_dialog, "method 'onNegativeClick'");
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
  }

  /**
   * target is nulled first, so any later call reaches the exception. Clearing the listeners drops
   * the views' references to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    FillGiftReferInfoDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTitle = null;
    target.mLyReferInfoContainer = null;
    target.mTVPositive = null;

    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
