/*
 * Connects CommentVH's eight view fields to the views of one comment row and disconnects them
 * again. The constructor stores the holder and looks up each id in source with its expected type.
 * unbind nulls the stored holder before it clears the fields, so a second unbind fails the null
 * check.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;
import com.calsalor.yiyoushuo.widget.view.ExpandableTextView;

public class NewGameSubjectFragment$CommentVH_ViewBinding implements Unbinder {
    private NewGameSubjectFragment.CommentVH target;

    public NewGameSubjectFragment$CommentVH_ViewBinding(NewGameSubjectFragment.CommentVH target, View source) {
        // The holder is kept so that unbind can clear the same fields later.
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing from source or its view has another type.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.ctv_praise, "field 'mTvPraise'", CompatTextView.class);
        target.mEtvExpand = Utils.findRequiredViewAsType(source, R.id.etv_expand, "field 'mEtvExpand'", ExpandableTextView.class);
        target.mVsReply = Utils.findRequiredViewAsType(source, R.id.vs_reply, "field 'mVsReply'", ViewStub.class);
        target.tvMedal = Utils.findRequiredViewAsType(source, R.id.tv_user_medal, "field 'tvMedal'", CompatTextView.class);
        target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewGameSubjectFragment.CommentVH target = this.target;
        // Clearing twice is an error, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTvPraise = null;
        target.mEtvExpand = null;
        target.mVsReply = null;
        target.tvMedal = null;
        target.mIvGender = null;
    }
}
