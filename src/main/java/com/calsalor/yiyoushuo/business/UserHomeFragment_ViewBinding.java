/*
 * Connects UserHomeFragment's annotated fields and click methods to the views of a given root
 * view, and undoes that in unbind. The constructor looks up each id, checks that it exists and has
 * the expected type, assigns it to the target field, and for clickable ids installs a listener
 * that calls the matching fragment method. Every view given a listener is also kept in a private
 * field, so unbind can remove the listeners after clearing the fragment's fields. unbind may be
 * called once per binding.
 */
package com.calsalor.yiyoushuo.business;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class UserHomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so a second call can be detected.
   */
  private UserHomeFragment target;

  /**
   * This field and the similar ones below keep each view that received a click listener, so unbind
   * can detach them without looking the views up again.
   */
  private View viewAvatar;

  private View viewFollowBtn;

  private View viewEdit;

  private View viewMoreOpt;

  private View viewGamesMore;

  private View viewFollowContainer;

  private View viewFansContainer;

  private View viewBack;

  @UiThread
  public UserHomeFragment_ViewBinding(final UserHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the text names the field and
    // method involved so the error points at them.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onAvatarClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewAvatar = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so one quick double tap calls the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
    target.mTvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mTvFansCount'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mTlUserHome = Utils.findRequiredViewAsType(source, R.id.tl_user_home, "field 'mTlUserHome'", TabLayout.class);
    target.mVpUserHome = Utils.findRequiredViewAsType(source, R.id.vp_user_home, "field 'mVpUserHome'", ViewPager.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_my_level, "field 'mTvLevel'", TextView.class);
    target.mTvMedal = Utils.findRequiredViewAsType(source, R.id.tv_my_medal, "field 'mTvMedal'", CompatTextView.class);
    target.mRcyGameList = Utils.findRequiredViewAsType(source, R.id.rcy_user_home_game_list_subscribed, "field 'mRcyGameList'", RecyclerView.class);
    // No type cast is needed here, because the field is declared as a plain View.
    target.mVDivilineGames = Utils.findRequiredView(source, R.id.v_user_home_diviline_games, "field 'mVDivilineGames'");
    target.mFlGameHeader = Utils.findRequiredViewAsType(source, R.id.fl_user_home_games_header, "field 'mFlGameHeader'", FrameLayout.class);
    target.mTVGameTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_home_games_header, "field 'mTVGameTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_info_edit, "field 'mIVEdit' and method 'onEditClick'");
    target.mIVEdit = Utils.castView(view, R.id.iv_user_info_edit, "field 'mIVEdit'", ImageView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    target.mLyGuestRTPlugin = Utils.findRequiredViewAsType(source, R.id.ly_user_home_guest_rt_plugin, "field 'mLyGuestRTPlugin'", LinearLayout.class);
    // Taps on the follow button go to onButtonClick, which disables this same view until the
    // follow action has finished.
    view = Utils.findRequiredView(source, R.id.iv_user_home_follow_btn, "field 'mIVFollowBtn' and method 'onButtonClick'");
    target.mIVFollowBtn = Utils.castView(view, R.id.iv_user_home_follow_btn, "field 'mIVFollowBtn'", ImageView.class);
    viewFollowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_user_home_more_opt, "field 'mMoreOpt' and method 'onMoreOptClick'");
    target.mMoreOpt = Utils.castView(view, R.id.ly_user_home_more_opt, "field 'mMoreOpt'", ImageView.class);
    viewMoreOpt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onMoreOptClick();
      }
    });
    // The follow and fans containers are needed only for their clicks, so they are kept only in
    // this binding and assigned to no fragment field.
    view = Utils.findRequiredView(source, R.id.ll_follow_container, "method 'onClickFollowList'");
    viewFollowContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClickFollowList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans_container, "method 'onClickFansList'");
    viewFansContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClickFansList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_home_games_more, "method 'onMoreGameClick'");
    viewGamesMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onMoreGameClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeFragment target = this.target;
    // A second call fails fast instead of clearing fields that may already belong to a newer
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so a failure partway through still
    // leaves this binding marked as used.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvFollowCount = null;
    target.mTvFansCount = null;
    target.mTvTitle = null;
    target.mIvGender = null;
    target.mIvBack = null;
    target.mToolbarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppbarLayout = null;
    target.mTlUserHome = null;
    target.mVpUserHome = null;
    target.mCoordinatorLayout = null;
    target.mTvLevel = null;
    target.mTvMedal = null;
    target.mRcyGameList = null;
    target.mVDivilineGames = null;
    target.mFlGameHeader = null;
    target.mTVGameTitle = null;
    target.mIVEdit = null;
    target.mLyGuestRTPlugin = null;
    target.mIVFollowBtn = null;
    target.mMoreOpt = null;

    // Removing the listeners stops views that outlive the binding from holding the anonymous
    // listeners, and through them the fragment.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewFollowBtn.setOnClickListener(null);
    viewFollowBtn = null;
    viewMoreOpt.setOnClickListener(null);
    viewMoreOpt = null;
    viewFollowContainer.setOnClickListener(null);
    viewFollowContainer = null;
    viewFansContainer.setOnClickListener(null);
    viewFansContainer = null;
    viewGamesMore.setOnClickListener(null);
    viewGamesMore = null;
  }
}
