/*
 * Wires a GiftItemVH to its layout with ButterKnife. The constructor looks up each required view
 * by id, casts it and stores it in the holder's fields. It also attaches debouncing click
 * listeners that call onPauseBtnCLick for the pause mask and onExpandShrinkClick for the root.
 * unbind clears the fields and detaches both listeners, and it may run only once per instance.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.game.widget.SimplePercentView;

public class GiftItemVH_ViewBinding implements Unbinder {
  private GiftItemVH target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View pauseMaskView;

  private View rootView;

  public GiftItemVH_ViewBinding(final GiftItemVH target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has another type.
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_gift_item, "field 'mTVTitle'", TextView.class);
    target.mTVGiftOpt = Utils.findRequiredViewAsType(source, R.id.tv_gift_opt, "field 'mTVGiftOpt'", TextView.class);
    target.mLyDetailContainer = Utils.findRequiredViewAsType(source, R.id.ly_gift_whole_content_container, "field 'mLyDetailContainer'", LinearLayout.class);
    target.mLyPercentContainer = Utils.findRequiredViewAsType(source, R.id.ly_percentage_container_gift_item, "field 'mLyPercentContainer'", LinearLayout.class);
    target.mSPVPercentageOffered = Utils.findRequiredViewAsType(source, R.id.spv_percentage_offered_gift_item, "field 'mSPVPercentageOffered'", SimplePercentView.class);
    target.mTVPercentageLeft = Utils.findRequiredViewAsType(source, R.id.tv_percentage_left_gift_item, "field 'mTVPercentageLeft'", TextView.class);
    target.mTVFastTips = Utils.findRequiredViewAsType(source, R.id.tv_fast_tips_gift_item, "field 'mTVFastTips'", TextView.class);
    target.mLyTotalTextContentContainer = Utils.findRequiredViewAsType(source, R.id.ly_gift_detail_content_gift_item, "field 'mLyTotalTextContentContainer'", LinearLayout.class);
    target.mLyCodeContainer = Utils.findRequiredViewAsType(source, R.id.ly_gift_codes_container_gift_item, "field 'mLyCodeContainer'", LinearLayout.class);
    target.mTVExpandOrShrink = Utils.findRequiredViewAsType(source, R.id.tv_expend_or_shrink, "field 'mTVExpandOrShrink'", TextView.class);
    target.mVDivideLine = Utils.findRequiredView(source, R.id.v_divide_line_gift_item, "field 'mVDivideLine'");
    // The pause mask is first looked up untyped, so the same view can fill the field and take the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_mask_pause_gift_item, "field 'mPauseMaskBtn' and method 'onPauseBtnCLick'");
    target.mPauseMaskBtn = Utils.castView(view, R.id.btn_mask_pause_gift_item, "field 'mPauseMaskBtn'", Button.class);
    pauseMaskView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive while an earlier click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPauseBtnCLick();
      }
    });
    target.mFlTipsPercentageContainer = Utils.findRequiredViewAsType(source, R.id.fl_tips_percentage_container_gift_item, "field 'mFlTipsPercentageContainer'", FrameLayout.class);
    // The root has no field and is held only for its click listener, which drives expand and
    // collapse.
    view = Utils.findRequiredView(source, R.id.fl_root_gift_item, "method 'onExpandShrinkClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandShrinkClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GiftItemVH target = this.target;
    // A second unbind fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTitle = null;
    target.mTVGiftOpt = null;
    target.mLyDetailContainer = null;
    target.mLyPercentContainer = null;
    target.mSPVPercentageOffered = null;
    target.mTVPercentageLeft = null;
    target.mTVFastTips = null;
    target.mLyTotalTextContentContainer = null;
    target.mLyCodeContainer = null;
    target.mTVExpandOrShrink = null;
    target.mVDivideLine = null;
    target.mPauseMaskBtn = null;
    target.mFlTipsPercentageContainer = null;

    // The listeners are removed so these views no longer reference the holder.
    pauseMaskView.setOnClickListener(null);
    pauseMaskView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
