/*
 * Binds the game-review fragment's avatar, grade texts, rating bar, comment field and recommend
 * button by view id, and routes taps on that button to toggleGameRecommend. The constructor fails
 * if a view is missing or has the wrong type. It keeps the button view so that unbind can detach
 * the click listener after clearing every bound field. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.calsalor.yiyoushuo.business.comment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.RatingLayout;

public class WriteGameCommentFragment_ViewBinding implements Unbinder {
  private WriteGameCommentFragment target;

  /**
   * Kept only so that unbind can remove the listener it sets.
   */
  private View btnGameRecommendView;

  @UiThread
  public WriteGameCommentFragment_ViewBinding(final WriteGameCommentFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.prbGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'prbGrade'", RatingLayout.class);
    target.tvGradeDesc = Utils.findRequiredViewAsType(source, R.id.tv_grade_desc, "field 'tvGradeDesc'", TextView.class);
    // The same view serves both as the mBtnRecommend field and as the click source for
    // toggleGameRecommend.
    view = Utils.findRequiredView(source, R.id.btn_game_recommend, "field 'mBtnRecommend' and method 'toggleGameRecommend'");
    target.mBtnRecommend = Utils.castView(view, R.id.btn_game_recommend, "field 'mBtnRecommend'", Button.class);
    btnGameRecommendView = view;
    // ButterKnife's DebouncingOnClickListener drops extra taps that arrive in quick succession, so
    // one tap toggles the state once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Casts the clicked view to Button before passing it to the fragment. A non-Button view
        // would fail this cast.
        target.toggleGameRecommend((Button) Utils.castParam(v, "doClick", 0, "toggleGameRecommend", 0, Button.class))
                ;
      }
    });
    target.mETComment = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'mETComment'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteGameCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvGrade = null;
    target.prbGrade = null;
    target.tvGradeDesc = null;
    target.mBtnRecommend = null;
    target.mETComment = null;

    // Detaches the listener so that taps after unbind no longer reach the fragment.
    btnGameRecommendView.setOnClickListener(null);
    btnGameRecommendView = null;
  }
}
