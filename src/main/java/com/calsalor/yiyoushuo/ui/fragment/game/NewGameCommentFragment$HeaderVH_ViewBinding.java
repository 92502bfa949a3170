/*
 * Binds the header view holder's fields to the views of an inflated header row and routes avatar
 * taps to the holder's onGradeClick. The constructor must run before the holder reads any of these
 * fields. unbind clears every bound field, detaches the avatar listener and drops the target, so a
 * second call throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;

import io.techery.properratingbar.ProperRatingBar;

public class NewGameCommentFragment$HeaderVH_ViewBinding<T extends NewGameCommentFragment.HeaderVH> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can detach the click listener after the holder's own field has been
   * nulled.
   */
  private View avatarView;

  @UiThread
  public NewGameCommentFragment$HeaderVH_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout, and the quoted text names the
    // field in that error.
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvGradeDesc = Utils.findRequiredViewAsType(source, R.id.tv_grade_desc, "field 'mTvGradeDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onGradeClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    avatarView = view;
    // The debouncing listener ignores a tap that arrives while a previous one is still being
    // handled, so rapid taps do not run onGradeClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGradeClick(v);
      }
    });
    target.mPrbGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'mPrbGrade'", ProperRatingBar.class);
    target.mFrContainer = Utils.findRequiredViewAsType(source, R.id.fr_container, "field 'mFrContainer'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGrade = null;
    target.mTvGradeDesc = null;
    target.mIvAvatar = null;
    target.mPrbGrade = null;
    target.mFrContainer = null;

    avatarView.setOnClickListener(null);
    avatarView = null;

    this.target = null;
  }
}
