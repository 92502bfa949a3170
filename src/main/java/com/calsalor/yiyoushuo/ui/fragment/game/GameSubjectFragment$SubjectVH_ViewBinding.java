/*
 * Binds the views of one game row in the topic screen, on top of the download-button binding that
 * the superclass provides. The constructor runs the superclass binding first, then looks up seven
 * more views by id and casts each to its field's type. unbind clears the superclass bindings and
 * then these seven fields.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.base.DownloadViewHolder_ViewBinding;
import com.calsalor.yiyoushuo.widget.view.ScaleImageView;

import io.techery.properratingbar.ProperRatingBar;

public class GameSubjectFragment$SubjectVH_ViewBinding<T extends GameSubjectFragment.SubjectVH> extends DownloadViewHolder_ViewBinding<T> {
  @UiThread
  public GameSubjectFragment$SubjectVH_ViewBinding(T target, View source) {
    // The superclass binds its own fields, such as the download view, before the game-specific
    // views are looked up.
    super(target, source);

    target.mIvScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'mIvScreen'", ScaleImageView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mPrbGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'mPrbGrade'", ProperRatingBar.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // target is copied into a local before super.unbind runs, so the nulling below does not depend
    // on what the superclass leaves in this.target.
    super.unbind();

    target.mIvScreen = null;
    target.mTvScore = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mPrbGrade = null;
    target.mTvGrade = null;
    target.mTvContent = null;
  }
}
