/*
 * Connects GameDetailHeaderInfoVH to its layout with ButterKnife: it looks up the icon, name,
 * maker, count, progress and score views by id and wires two click targets, the maker line to
 * onCpNameClick and the progress button to onProgressClick. Each lookup throws if the id is
 * missing or the view has another type.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.calsalor.yiyoushuo.widget.view.ScoreView;

public class GameDetailHeaderInfoVH_ViewBinding implements Unbinder {
  private GameDetailHeaderInfoVH target;

  private View factoryView;

  private View progressView;

  public GameDetailHeaderInfoVH_ViewBinding(GameDetailHeaderInfoVH target, View source) {
    this.target = target;

    View view;
    target.mIVIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_header_info_icon, "field 'mIVIcon'", ImageView.class);
    target.mTVName = Utils.findRequiredViewAsType(source, R.id.tv_game_header_info_name, "field 'mTVName'", TextView.class);
    // Views that are both field and click target are fetched once, cast for the field, and kept in
    // factoryView or progressView.
    view = Utils.findRequiredView(source, R.id.tv_game_header_info_factory, "field 'mTVFactory' and method 'onCpNameClick'");
    target.mTVFactory = Utils.castView(view, R.id.tv_game_header_info_factory, "field 'mTVFactory'", TextView.class);
    factoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onCpNameClick();
      }
    });
    target.mTVReferNum = Utils.findRequiredViewAsType(source, R.id.tv_game_header_info_refer_num, "field 'mTVReferNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.game_download_progress, "field 'mProgress' and method 'onProgressClick'");
    target.mProgress = Utils.castView(view, R.id.game_download_progress, "field 'mProgress'", ProgressTextView.class);
    progressView = view;
    // Debouncing drops rapid repeat taps on the download button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onProgressClick();
      }
    });
    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.sv_game_header_info_score, "field 'mScoreView'", ScoreView.class);
  }

  @Override
  public void unbind() {
    // Only the holder reference is cleared; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
