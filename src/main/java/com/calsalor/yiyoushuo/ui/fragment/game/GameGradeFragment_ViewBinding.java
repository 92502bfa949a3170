/*
 * Binds five views of the layout to fields of a GameGradeFragment when constructed;
 * findRequiredViewAsType fails if an id is missing from the source view or has the wrong view
 * type. unbind clears those fields and the target, and a second call throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

import io.techery.properratingbar.ProperRatingBar;

public class GameGradeFragment_ViewBinding<T extends GameGradeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public GameGradeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mPrbGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'mPrbGrade'", ProperRatingBar.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once, so repeated calls fail instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvAvatar = null;
        target.mTvGrade = null;
        target.mTvDesc = null;
        target.mPrbGrade = null;
        target.mEtContent = null;

        // Dropping the target reference frees the fragment and marks this binding as used up.
        this.target = null;
    }
}
