/*
 * Binds a NewDynamicDetailFragment's view fields and click handlers from its inflated layout, and
 * detaches the click wiring again in unbind. The constructor looks up each required view by id,
 * casts it where the target field is typed, and installs debouncing listeners that forward clicks
 * to the fragment's onClick methods. The four clickable views are kept in fields only so unbind
 * can clear their listeners. unbind can run at most once, because it dereferences those fields and
 * then sets them to null.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.newdynamic;

import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;

public class NewDynamicDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks; nulled in unbind.
   */
  private NewDynamicDetailFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewCircleLayout;
  private View viewContent;
  private View viewComment;
  private View viewPraise;

  public NewDynamicDetailFragment_ViewBinding(final NewDynamicDetailFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id; the description string names the field and method
    // in that error message.
    view = Utils.findRequiredView(source, R.id.circle_layout, "field 'mCircleLayout' and method 'onClickCircle'");
    target.mCircleLayout =
        Utils.castView(view, R.id.circle_layout, "field 'mCircleLayout'", RelativeLayout.class);
    viewCircleLayout = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners and
    // re-enables it with a posted runnable, so a second tap on any of these views before then is
    // dropped.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickCircle(p0);
          }
        });
    target.mCircleIcon =
        Utils.findRequiredViewAsType(source, R.id.image_circle_icon, "field 'mCircleIcon'", ImageView.class);
    target.mCircleName = Utils.findRequiredViewAsType(source, R.id.text_game_circle, "field 'mCircleName'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mRvPostDetail =
        Utils.findRequiredViewAsType(source, R.id.rv_post_detail, "field 'mRvPostDetail'", LoadMoreRecycleView.class);
    target.mIvPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    target.mTvPraiseCount =
        Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mTvPraiseCount'", TextView.class);
    target.mTvCommentCount =
        Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wv_progress, "field 'mProgressBar'", ProgressBar.class);
    // tv_content has a click handler but no field, so the view is held only in viewContent for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_content, "method 'onClickContent'");
    viewContent = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickContent(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.layout_comment, "method 'onClickComment'");
    viewComment = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickComment(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.layout_praise, "method 'onClickPraise'");
    viewPraise = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickPraise(p0);
          }
        });
  }

  @Override
  public void unbind() {

    target = null;

    // Removing each listener drops the anonymous listener that captures target, so the views no
    // longer reach the fragment.
    viewCircleLayout.setOnClickListener(null);
    viewCircleLayout = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
  }
}
