/*
 * Connects a NewGameSubjectFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It also attaches debounced click listeners
 * that forward to the fragment's onClickBack, onClickShare, onClickPraise, onClickContent and
 * onClickComment handlers. The five clickable views are also kept here so that unbind can detach
 * their listeners later. unbind may run only once per instance, after the constructor has bound
 * everything.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.ScaleImageView;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;

public class NewGameSubjectFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private NewGameSubjectFragment target;

  /**
   * Kept only so unbind can remove the click listener from the back button; the other view fields
   * below do the same for their own views.
   */
  private View viewIvBack;

  private View viewIvShare;

  private View viewIvPraise;

  private View viewTvContent;

  private View viewIvComment;

  public NewGameSubjectFragment_ViewBinding(final NewGameSubjectFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is first found as a plain View, then cast into the
    // fragment's field where there is one, and finally given its listener.
    View view;
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mCollapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolBar'", CollapsingToolbarLayout.class);
    target.mFrameContainer = Utils.findRequiredViewAsType(source, R.id.fr_container, "field 'mFrameContainer'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The description names both the field and the click method, and appears in the error raised
    // when this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click that comes too soon after a previous one, so a
    // quick double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClickShare'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mIvScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'mIvScreen'", ScaleImageView.class);
    target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mExpandableText'", TextView.class);
    target.mRvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'mRvSubject'", LoadMoreRecycleView.class);
    view = Utils.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise' and method 'onClickPraise'");
    target.mIvPraise = Utils.castView(view, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    viewIvPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPraise(v);
      }
    });
    target.mTvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mTvPraiseCount'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // The content text and the comment icon have no field in the fragment; they are looked up only
    // to receive click listeners.
    view = Utils.findRequiredView(source, R.id.tv_content, "method 'onClickContent'");
    viewTvContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClickComment'");
    viewIvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComment(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the instance field be nulled before the fragment's fields are
    // cleared.
    NewGameSubjectFragment target = this.target;
    // A second call fails here, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mCollapsingToolBar = null;
    target.mFrameContainer = null;
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvShare = null;
    target.mToolbarLayout = null;
    target.mAppbarLayout = null;
    target.mIvScreen = null;
    target.mExpandableText = null;
    target.mRvSubject = null;
    target.mIvPraise = null;
    target.mTvPraiseCount = null;
    target.mTvCommentCount = null;

    // The listeners are removed because each anonymous listener holds the fragment; left in place,
    // the views would keep it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvPraise.setOnClickListener(null);
    viewIvPraise = null;
    viewTvContent.setOnClickListener(null);
    viewTvContent = null;
    viewIvComment.setOnClickListener(null);
    viewIvComment = null;
  }
}
