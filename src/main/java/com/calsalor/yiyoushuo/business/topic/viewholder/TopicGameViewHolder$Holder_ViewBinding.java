/*
 * Connects a TopicGameViewHolder.Holder to its item layout: it finds each required child by id,
 * casts it and stores it in the holder's fields, then wires the download button to the holder's
 * onClickDownload.
 */
package com.calsalor.yiyoushuo.business.topic.viewholder;

import androidx.annotation.UiThread;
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

public class TopicGameViewHolder$Holder_ViewBinding implements Unbinder {
  private TopicGameViewHolder.Holder target;

  private View downloadView;

  @UiThread
  public TopicGameViewHolder$Holder_ViewBinding(final TopicGameViewHolder.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the field in that error.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.topic_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'tvName'", TextView.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'tagsLayout'", SingleLineTagLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.commendReason = Utils.findRequiredViewAsType(source, R.id.recommend_reason, "field 'commendReason'", TextView.class);
    target.prdGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'prdGrade'", RatingLayout.class);
    View view;
    // The download view is looked up once and used twice, for the field cast and for the click
    // listener, and is also kept in downloadView.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClickDownload'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", ProgressTextView.class);
    downloadView = view;
    // DebouncingOnClickListener filters out taps that repeat in quick succession, so one burst
    // calls onClickDownload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
  }

  @Override
  public void unbind() {
    target = null;
  }
}
