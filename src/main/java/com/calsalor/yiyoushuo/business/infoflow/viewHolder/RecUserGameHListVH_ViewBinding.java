/*
 * Connects a RecUserGameHListVH to its inflated item view. The constructor looks up four required
 * views by id and stores them on the holder's fields. It then routes clicks on the more area to
 * the holder's onMoreClick through a debouncing listener. That area's view is kept here so unbind
 * can detach its listener. unbind then nulls every holder field it set.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

public class RecUserGameHListVH_ViewBinding implements Unbinder {
  private RecUserGameHListVH target;

  private View moreView;

  public RecUserGameHListVH_ViewBinding(final RecUserGameHListVH target, View source) {
    this.target = target;

    View view;
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_rec_header_title, "field 'mTVTitle'", TextView.class);
    target.mHorizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.hrcy_rec_game_h_list, "field 'mHorizontalRecyclerView'", HorizontalRecyclerView.class);
    target.mLyHeaderRoot = Utils.findRequiredViewAsType(source, R.id.ly_root_header, "field 'mLyHeaderRoot'", LinearLayout.class);
    // Required lookups throw if the id is missing from source, so the layout must contain all four
    // ids.
    view = Utils.findRequiredView(source, R.id.fl_rec_header_more, "field 'mFlMore' and method 'onMoreClick'");
    target.mFlMore = Utils.castView(view, R.id.fl_rec_header_more, "field 'mFlMore'", FrameLayout.class);
    // Held only so unbind can remove the listener set just below.
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    RecUserGameHListVH target = this.target;
    // target is nulled by the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTitle = null;
    target.mHorizontalRecyclerView = null;
    target.mLyHeaderRoot = null;
    target.mFlMore = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
