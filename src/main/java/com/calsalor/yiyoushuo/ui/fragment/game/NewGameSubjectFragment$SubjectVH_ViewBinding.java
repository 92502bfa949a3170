/*
 * Binds SubjectVH's game-entry views on top of the bindings made by
 * DownloadViewHolder_ViewBinding, which the constructor runs first through super. unbind reverses
 * that order: it clears this class's own fields and then calls super.unbind. A second unbind
 * throws because target is already null.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.base.DownloadViewHolder_ViewBinding;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import io.techery.properratingbar.ProperRatingBar;

public class NewGameSubjectFragment$SubjectVH_ViewBinding extends DownloadViewHolder_ViewBinding {
    /**
     * Kept apart from the superclass's reference so that the subclass fields can be cleared
     * through their own type.
     */
    private NewGameSubjectFragment.SubjectVH target;

    public NewGameSubjectFragment$SubjectVH_ViewBinding(NewGameSubjectFragment.SubjectVH target, View source) {
        // The superclass binding runs before this class touches source.
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the quoted field when the id is missing or the
        // view has another type.
        target.mIvScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'mIvScreen'", ImageView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mPrbGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'mPrbGrade'", ProperRatingBar.class);
        target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mNotice = Utils.findRequiredViewAsType(source, R.id.ctv_game_subject_notice, "field 'mNotice'", CompatTextView.class);
    }

    @Override
    public void unbind() {
        NewGameSubjectFragment.SubjectVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvScreen = null;
        target.mTvScore = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mPrbGrade = null;
        target.mTvGrade = null;
        target.mTvContent = null;
        target.mNotice = null;

        // The superclass is unbound last, after this class has released its own fields.
        super.unbind();
    }
}
