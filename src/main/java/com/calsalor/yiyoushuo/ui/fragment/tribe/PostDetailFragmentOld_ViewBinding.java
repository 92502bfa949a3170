/*
 * Wires an old post-detail fragment's layout to its fields and click handlers. The constructor
 * finds fifteen views and assigns them to the fragment. It also registers four debounced listeners
 * that pass taps to onClickCircle, onClickContent, onClickComment and onClickPraise. The four
 * clicked views are kept in fields so unbind can remove their listeners. unbind sets every field
 * and listener to null, and a second call throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class PostDetailFragmentOld_ViewBinding implements Unbinder {
  private PostDetailFragmentOld target;

  /**
   * Kept so unbind can remove the listener; each listener holds the fragment, so clearing it
   * releases that reference.
   */
  private View circleView;

  private View contentView;

  private View commentView;

  private View praiseView;

  public PostDetailFragmentOld_ViewBinding(final PostDetailFragmentOld target, View source) {
    this.target = target;

    View view;
    // circle_layout is both a field and a click target, so it is looked up once as a plain View
    // and then cast. The description string names both uses for the error message if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.circle_layout, "field 'mCircleLayout' and method 'onClickCircle'");
    target.mCircleLayout = Utils.castView(view, R.id.circle_layout, "field 'mCircleLayout'", RelativeLayout.class);
    circleView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the one
    // before, so a fast double tap reaches onClickCircle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCircle(p0);
      }
    });
    target.mCircleIcon = Utils.findRequiredViewAsType(source, R.id.image_circle_icon, "field 'mCircleIcon'", ImageView.class);
    target.mCircleName = Utils.findRequiredViewAsType(source, R.id.text_game_circle, "field 'mCircleName'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mRvPostDetail = Utils.findRequiredViewAsType(source, R.id.rv_post_detail, "field 'mRvPostDetail'", LoadMoreRecycleView.class);
    target.mIvPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    target.mTvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mTvPraiseCount'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mWebViewLoadingHolder = Utils.findRequiredViewAsType(source, R.id.img_loading_holder, "field 'mWebViewLoadingHolder'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.post_user_avatar, "field 'mAvatar'", ImageView.class);
    target.mUserGender = Utils.findRequiredViewAsType(source, R.id.post_user_gender, "field 'mUserGender'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.post_nickname, "field 'mNickname'", TextView.class);
    target.mUserMedal = Utils.findRequiredViewAsType(source, R.id.post_user_medal, "field 'mUserMedal'", CompatTextView.class);
    target.mPostTime = Utils.findRequiredViewAsType(source, R.id.post_time, "field 'mPostTime'", TextView.class);
    target.mUserFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mUserFollow'", ImageView.class);
    // tv_content, layout_comment and layout_praise have no field; they are looked up only to
    // attach their handlers.
    view = Utils.findRequiredView(source, R.id.tv_content, "method 'onClickContent'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment, "method 'onClickComment'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_praise, "method 'onClickPraise'");
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPraise(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostDetailFragmentOld target = this.target;
    // The target also marks whether the binding is live: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the fragment from holding views after its layout is gone.
    target.mCircleLayout = null;
    target.mCircleIcon = null;
    target.mCircleName = null;
    target.mScrollView = null;
    target.mRvPostDetail = null;
    target.mIvPraise = null;
    target.mTvPraiseCount = null;
    target.mTvCommentCount = null;
    target.mWebViewLoadingHolder = null;
    target.mAvatar = null;
    target.mUserGender = null;
    target.mNickname = null;
    target.mUserMedal = null;
    target.mPostTime = null;
    target.mUserFollow = null;

    // The listeners are removed as well, because the views may outlive this binding and each
    // listener refers back to the fragment.
    circleView.setOnClickListener(null);
    circleView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
  }
}
