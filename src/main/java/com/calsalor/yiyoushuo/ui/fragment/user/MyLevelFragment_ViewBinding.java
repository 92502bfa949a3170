/*
 * Binds MyLevelFragment's views for ButterKnife: each required view is looked up by id and cast
 * into the fragment's field, and the ranking and my-page buttons get debouncing click listeners
 * that call onWeekRankClick and onMyPageClick. unbind nulls every field and removes those two
 * listeners.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

/**
 * 我的等级
 */
public class MyLevelFragment_ViewBinding implements Unbinder {
  private MyLevelFragment target;

  /**
   * weekExpRankView and myPageView are kept only so unbind can remove their click listeners.
   */
  private View weekExpRankView;

  private View myPageView;

  public MyLevelFragment_ViewBinding(final MyLevelFragment target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvMyLevel = Utils.findRequiredViewAsType(source, R.id.tv_my_level, "field 'tvMyLevel'", TextView.class);
    target.pbLevel = Utils.findRequiredViewAsType(source, R.id.pb_level, "field 'pbLevel'", ProgressBar.class);
    target.tvMyTotalExp = Utils.findRequiredViewAsType(source, R.id.tv_my_total_exp, "field 'tvMyTotalExp'", TextView.class);
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNextLevel'", TextView.class);
    // findRequiredView throws if the id is missing, and castView then fails if the view is not a
    // Button, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.btn_week_exp_rank, "field 'btnWeekExpRank' and method 'onWeekRankClick'");
    target.btnWeekExpRank = Utils.castView(view, R.id.btn_week_exp_rank, "field 'btnWeekExpRank'", Button.class);
    weekExpRankView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a rapid double tap starts the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekRankClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_page, "field 'btnMyPage' and method 'onMyPageClick'");
    target.btnMyPage = Utils.castView(view, R.id.btn_my_page, "field 'btnMyPage'", Button.class);
    myPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyPageClick(v);
      }
    });
    target.tvTodayExp = Utils.findRequiredViewAsType(source, R.id.tv_today_exp, "field 'tvTodayExp'", TextView.class);
    target.taskLayout = Utils.findRequiredViewAsType(source, R.id.task_layout, "field 'taskLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyLevelFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivAvatar = null;
    target.tvMyLevel = null;
    target.pbLevel = null;
    target.tvMyTotalExp = null;
    target.tvNextLevel = null;
    target.btnWeekExpRank = null;
    target.btnMyPage = null;
    target.tvTodayExp = null;
    target.taskLayout = null;

    // Removing the listeners stops late clicks from reaching a fragment whose fields are now null.
    weekExpRankView.setOnClickListener(null);
    weekExpRankView = null;
    myPageView.setOnClickListener(null);
    myPageView = null;
  }
}
