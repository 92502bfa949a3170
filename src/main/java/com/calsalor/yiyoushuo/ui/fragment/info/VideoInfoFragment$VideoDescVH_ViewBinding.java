/*
 * Fills the description row's seven view fields from the row's root view and wires the game/author
 * container so taps reach VideoDescVH.onGameAuthorClick. The container is kept only in
 * gameAuthorView, because the holder has no field for it and unbind must detach its listener.
 * unbind clears the fields, removes that listener and drops the target, so a second call throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

public class VideoInfoFragment$VideoDescVH_ViewBinding<T extends VideoInfoFragment.VideoDescVH> implements Unbinder {
  protected T target;

  private View gameAuthorView;

  @UiThread
  public VideoInfoFragment$VideoDescVH_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'mTvViewCount'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
    target.mFlTagContianer = Utils.findRequiredViewAsType(source, R.id.fl_tag_contianer, "field 'mFlTagContianer'", SingleLineTagLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvGame = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'mTvGame'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.game_author_container, "method 'onGameAuthorClick'");
    gameAuthorView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which suppresses repeats in quick
    // succession, before doClick forwards the view to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGameAuthorClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvViewCount = null;
    target.mTvSource = null;
    target.mFlTagContianer = null;
    target.mTvTime = null;
    target.mIvIcon = null;
    target.mTvGame = null;

    // Removing the listener drops the anonymous class's reference to target, so the holder can be
    // released along with its view.
    gameAuthorView.setOnClickListener(null);
    gameAuthorView = null;

    this.target = null;
  }
}
