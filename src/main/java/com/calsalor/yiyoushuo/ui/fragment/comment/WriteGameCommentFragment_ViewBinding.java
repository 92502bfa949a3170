/*
 * Binds the four header and rating views of WriteGameCommentFragment onto its fields, after the
 * base binding has done its own views. unbind reverses this by nulling those fields once the base
 * unbind has run.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseRichWriteFragment_ViewBinding;

import io.techery.properratingbar.ProperRatingBar;

public class WriteGameCommentFragment_ViewBinding<T extends WriteGameCommentFragment> extends BaseRichWriteFragment_ViewBinding<T> {
    @UiThread
    public WriteGameCommentFragment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with a message naming the field if the id is missing or the
        // view has a different type.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.prbGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'prbGrade'", ProperRatingBar.class);
        target.tvGradeDesc = Utils.findRequiredViewAsType(source, R.id.tv_grade_desc, "field 'tvGradeDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind() runs, and the four view fields are
        // nulled afterwards so the fragment holds no destroyed views.
        T target = this.target;
        super.unbind();

        target.ivAvatar = null;
        target.tvGrade = null;
        target.prbGrade = null;
        target.tvGradeDesc = null;
    }
}
