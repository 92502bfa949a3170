/*
 * Binds the views of ReplyMeFragment.ReplyMeGameVH's game row to its @BindView fields and sets
 * them back to null in unbind. The constructor looks up every id up front. ButterKnife's
 * findRequiredViewAsType throws an IllegalStateException naming the quoted field if an id is
 * absent, and fails if the found view isn't of the requested class. Beyond the shared sender and
 * reply views, it binds the game name, tag, rating bar, score text and description.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.comment.ReplyTextView;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import io.techery.properratingbar.ProperRatingBar;

public class ReplyMeFragment$ReplyMeGameVH_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards signals the cleared state.
   */
  private ReplyMeFragment.ReplyMeGameVH target;

  /**
   * Called through ButterKnife.bind from the holder's initViews, before listeners are set on
   * mLlContainer and mTvReply.
   */
  public ReplyMeFragment$ReplyMeGameVH_ViewBinding(ReplyMeFragment.ReplyMeGameVH target,
      View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUserMedal = Utils.findRequiredViewAsType(source, R.id.tv_user_medal, "field 'mTvUserMedal'", CompatTextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.mTvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'mTvReplyContent'", ReplyTextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", ReplyTextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvGame = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'mTvGame'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    // The rating bar comes from the properratingbar library, so the view at prb_grade must be that
    // class for the cast to succeed.
    target.mPrbGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'mPrbGrade'", ProperRatingBar.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // The container is looked up as a LinearLayout here, matching the holder's field type.
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReplyMeFragment.ReplyMeGameVH target = this.target;
    // Rejects a second call; the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder fields so the cleared state is recorded even though the holder
    // object stays alive.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvUserMedal = null;
    target.mTvTime = null;
    target.mTvReply = null;
    target.mTvReplyContent = null;
    target.mTvComment = null;
    target.mIvIcon = null;
    target.mIvGender = null;
    target.mTvGame = null;
    target.mTvTag = null;
    target.mPrbGrade = null;
    target.mTvGrade = null;
    target.mTvDesc = null;
    target.mLlContainer = null;
  }
}
