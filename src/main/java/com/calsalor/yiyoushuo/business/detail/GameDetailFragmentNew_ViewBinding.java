/*
 * Wires the game detail fragment to its layout. The constructor finds each view by ID inside the
 * source view, stores it in the fragment's fields, and gives seven views debounced click listeners
 * that call back into the fragment. The clickable views are also kept in this object's own fields
 * so unbind can later detach their listeners. unbind clears the fragment's view fields and those
 * listeners, and may run only once per binding, since a second call finds target null and throws.
 */
package com.calsalor.yiyoushuo.business.detail;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

public class GameDetailFragmentNew_ViewBinding implements Unbinder {
  private GameDetailFragmentNew target;

  /**
   * Each view field below is held only so unbind can remove the click listener set on it; the
   * fragment itself keeps no reference to the write-comment and share views.
   */
  private View viewBack;

  private View viewAvatar;

  private View viewLikeGame;

  private View viewWriteFab;

  private View viewTitle;

  private View viewWriteComment;

  private View viewShare;

  /**
   * Every lookup uses the required variants, so a layout lacking any of these IDs makes
   * construction fail with an exception that quotes the given field or method description.
   */
  public GameDetailFragmentNew_ViewBinding(final GameDetailFragmentNew target, View source) {
    this.target = target;

    target.mDetailHeader = Utils.findRequiredViewAsType(source, R.id.detail_header, "field 'mDetailHeader'", ViewGroup.class);
    target.mDetailImage = Utils.findRequiredViewAsType(source, R.id.detail_header_image, "field 'mDetailImage'", ImageView.class);
    target.mDetailMask = Utils.findRequiredView(source, R.id.detail_header_mask, "field 'mDetailMask'");
    target.mDetailContent = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'mDetailContent'", ViewGroup.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_game_detail_tabs, "field 'mSmartTabLayout'", GameDetailTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.game_detail_viewpager, "field 'mViewPager'", ViewPager.class);
    View view;
    // Views that are both fields and click targets are found once as plain Views, then cast to
    // their field type, and the same reference receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    target.mDownloadProgressContainer = Utils.findRequiredViewAsType(source, R.id.detail_download_progress_container, "field 'mDownloadProgressContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.detail_user_avatar, "field 'mUserAvatar' and method 'onClickAvatar'");
    target.mUserAvatar = Utils.castView(view, R.id.detail_user_avatar, "field 'mUserAvatar'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_like_game, "field 'mLikeGame' and method 'onClickFollow'");
    target.mLikeGame = Utils.castView(view, R.id.detail_like_game, "field 'mLikeGame'", ImageView.class);
    viewLikeGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFollow(v);
      }
    });
    target.mDownloadProgress = Utils.findRequiredViewAsType(source, R.id.detail_download_progress, "field 'mDownloadProgress'", ProgressTextView.class);
    target.mTvGameCount = Utils.findRequiredViewAsType(source, R.id.detail_like_game_count, "field 'mTvGameCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_write_fab, "field 'mWriteFab' and method 'onClickWriteIcon'");
    target.mWriteFab = Utils.castView(view, R.id.detail_write_fab, "field 'mWriteFab'", ImageView.class);
    viewWriteFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWriteIcon(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onTitleClick'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClick();
      }
    });
    // The write-comment view has no fragment field, and its clicks go to onClickAvatar, the same
    // handler the avatar image uses.
    view = Utils.findRequiredView(source, R.id.detail_write_comment, "method 'onClickAvatar'");
    viewWriteComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
  }

  @Override
  public void unbind() {
    GameDetailFragmentNew target = this.target;
    // A second unbind hits this check, because target is set to null just below, before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailHeader = null;
    target.mDetailImage = null;
    target.mDetailMask = null;
    target.mDetailContent = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.mIvBack = null;
    target.mDownloadProgressContainer = null;
    target.mUserAvatar = null;
    target.mLikeGame = null;
    target.mDownloadProgress = null;
    target.mTvGameCount = null;
    target.mWriteFab = null;
    target.mTvTitle = null;

    // Listeners are removed through the saved view references, since the fragment's fields were
    // nulled above; clearing them drops the anonymous listeners and with them their hold on the
    // fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewLikeGame.setOnClickListener(null);
    viewLikeGame = null;
    viewWriteFab.setOnClickListener(null);
    viewWriteFab = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewWriteComment.setOnClickListener(null);
    viewWriteComment = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
