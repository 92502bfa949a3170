/*
 * Connects a GameCommentHolder to the views of its inflated card through ButterKnife. The
 * constructor looks up each view by id, stores it in the holder's field, and attaches debouncing
 * click listeners. The cover and blank areas call onBlackClick, and the more-options icon calls
 * onMoreOptClick. unbind reverses this by clearing the fields and listeners, and it may be called
 * only once. The video card binding extends this class and runs this constructor first.
 */
package com.calsalor.yiyoushuo.business.holders.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.RatingLayout;
import com.calsalor.yiyoushuo.widget.imgholder.GameCover;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;
import com.calsalor.yiyoushuo.widget.view.ScoreView;

public class GameCommentVH$GameCommentHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this to reject a second call.
   */
  private GameCommentVH.GameCommentHolder target;

  /**
   * The views that got click listeners are kept here so unbind can detach those listeners.
   */
  private View coverView;
  private View blankView;
  private View moreOptView;

  public GameCommentVH$GameCommentHolder_ViewBinding(final GameCommentVH.GameCommentHolder target,
                                         View source) {
    this.target = target;

    // Temporary reused for each looked-up view, so the same view can be cast into a holder field
    // and also kept for its listener.
    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, if the card
    // layout lacks the id. castView then checks that the view is a GameCover.
    target.mGameCover = Utils.castView(view = Utils.findRequiredView(source, R.id.gc_game_comment_cover_region, "field 'mGameCover' and method 'onBlackClick'"), R.id.gc_game_comment_cover_region, "field 'mGameCover'", GameCover.class);
    coverView = view;
    // DebouncingOnClickListener drops a click that comes right after the previous one, so a double
    // tap does not call onBlackClick twice.
    coverView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlackClick();
      }
    });
    target.mVMasker = Utils.findRequiredView(source, R.id.v_game_comment_gradient_mask, "field 'mVMasker'");
    // The blank area is stored as a plain View, so no cast is needed, and it shares onBlackClick
    // with the cover.
    target.mVBlank = view = Utils.findRequiredView(source, R.id.include_game_comment_blank, "field 'mVBlank' and method 'onBlackClick'");
    blankView = view;
    blankView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlackClick();
      }
    });
    // Views without click handlers are looked up and type-checked in one call, and no reference to
    // them is kept here.
    target.mTVContent = Utils.findRequiredViewAsType(source, R.id.tv_game_comment_content, "field 'mTVContent'", TextView.class);
    target.mIVAvatar = Utils.findRequiredViewAsType(source, R.id.iv_game_comment_author_avatar, "field 'mIVAvatar'", ImageView.class);
    target.mTVNickname = Utils.findRequiredViewAsType(source, R.id.tv_game_comment_author_nickname, "field 'mTVNickname'", TextView.class);
    target.mIVMedal = Utils.findRequiredViewAsType(source, R.id.iv_game_comment_medal, "field 'mIVMedal'", ImageView.class);
    target.mStar = Utils.findRequiredViewAsType(source, R.id.rl_game_comment_score_star, "field 'mStar'", RatingLayout.class);
    target.mTVScore = Utils.findRequiredViewAsType(source, R.id.tv_game_comment_score, "field 'mTVScore'", TextView.class);
    target.mCTVCommentCount = Utils.findRequiredViewAsType(source, R.id.ctv_game_comment_count, "field 'mCTVCommentCount'", CompatTextView.class);
    target.mCTVPraiseCount = Utils.findRequiredViewAsType(source, R.id.ctv_game_comment_praise_count, "field 'mCTVPraiseCount'", CompatTextView.class);
    target.mIVGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_blank_icon, "field 'mIVGameIcon'", ImageView.class);
    target.mTVGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_blank_name, "field 'mTVGameName'", TextView.class);
    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.sv_game_blank_score, "field 'mScoreView'", ScoreView.class);
    target.mVMoreOpt = Utils.castView(view = Utils.findRequiredView(source, R.id.v_game_comment_more_opt, "field 'mVMoreOpt' and method 'onMoreOptClick'"), R.id.v_game_comment_more_opt, "field 'mVMoreOpt'", ImageView.class);
    moreOptView = view;
    moreOptView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreOptClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of failing on the fields that are already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGameCover = null;
    target.mVMasker = null;
    target.mVBlank = null;
    target.mTVContent = null;
    target.mIVAvatar = null;
    target.mTVNickname = null;
    target.mIVMedal = null;
    target.mStar = null;
    target.mTVScore = null;
    target.mCTVCommentCount = null;
    target.mCTVPraiseCount = null;
    target.mIVGameIcon = null;
    target.mTVGameName = null;
    target.mScoreView = null;
    target.mVMoreOpt = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the holder.
    coverView.setOnClickListener(null);
    coverView = null;
    blankView.setOnClickListener(null);
    blankView = null;
    moreOptView.setOnClickListener(null);
    moreOptView = null;


    target = null;
  }
}
