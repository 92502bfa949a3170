/*
 * Binds a SimpleGameItemViewBinder.Holder's view fields to the row's child views, looked up by id,
 * and routes clicks on the download view to the holder's onClickDownload through a debouncing
 * listener. The constructor does every lookup at once. unbind clears all of it and can run only
 * once.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.RatingLayout;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

public class SimpleGameItemViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call detects that the bindings are already
   * cleared.
   */
  private SimpleGameItemViewBinder.Holder target;

  /**
   * Kept separately so unbind can still remove the click listener after the holder's tvDownload
   * field has been nulled.
   */
  private View downloadView;

  public SimpleGameItemViewBinder$Holder_ViewBinding(final SimpleGameItemViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    target.tvIdx = Utils.findRequiredViewAsType(source, R.id.tv_idx, "field 'tvIdx'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.prbGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'prbGrade'", RatingLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    // Looked up untyped first because the same view gets both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClickDownload'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", ProgressTextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'tagsLayout'", SingleLineTagLayout.class);
    target.mRecommendReason = Utils.findRequiredViewAsType(source, R.id.recommend_reason, "field 'mRecommendReason'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleGameItemViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIdx = null;
    target.ivIcon = null;
    target.tvName = null;
    target.prbGrade = null;
    target.tvGrade = null;
    target.tvDownload = null;
    target.tagsLayout = null;
    target.mRecommendReason = null;

    // Dropping the listener stops the anonymous class from keeping the holder reachable through
    // the view.
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
