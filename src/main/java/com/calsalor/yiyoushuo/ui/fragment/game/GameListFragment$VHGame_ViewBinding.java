/*
 * Binds the views of one game list row on top of the bindings its download view holder parent
 * already makes. The parent constructor binds its own views first. Then the icon, name, rating
 * bar, score text, download button and tag row are each looked up in source and stored on the
 * holder. unbind lets the parent clean up, then nulls these six fields.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.base.DownloadViewHolder_ViewBinding;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

import io.techery.properratingbar.ProperRatingBar;

import me.grantland.widget.AutofitTextView;

public class GameListFragment$VHGame_ViewBinding<T extends GameListFragment.VHGame> extends DownloadViewHolder_ViewBinding<T> {
  @UiThread
  public GameListFragment$VHGame_ViewBinding(T target, View source) {
    // The parent binding must run first so the download-related views exist before the row's own
    // fields are set.
    super(target, source);

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AutofitTextView.class);
    target.prbGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'prbGrade'", ProperRatingBar.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", ProgressTextView.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'tagsLayout'", SingleLineTagLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind runs, so the row fields below can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.ivIcon = null;
    target.tvName = null;
    target.prbGrade = null;
    target.tvGrade = null;
    target.tvDownload = null;
    target.tagsLayout = null;
  }
}
