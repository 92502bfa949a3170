/*
 * Binds a TribePostAdapter.MultiPicPostItemViewHolder to its layout. The constructor looks up
 * every annotated view by id under the given root, casts it to the field's type and stores it on
 * the holder. unbind later nulls those same fields so the holder stops pointing at the view tree.
 * Binding has to happen before the holder touches any view field. After unbind the fields are
 * null, and a second unbind throws.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;
import com.calsalor.yiyoushuo.widget.view.ScaleImageView;

public class TribePostAdapter$MultiPicPostItemViewHolder_ViewBinding<T extends TribePostAdapter.MultiPicPostItemViewHolder> implements Unbinder {
    /**
     * Holder being filled. It is set to null by unbind, and that null marks the binding as
     * cleared.
     */
    protected T target;

    @UiThread
    public TribePostAdapter$MultiPicPostItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // The two picture slots are ScaleImageView. The holder's bindData shows one or both of
        // them depending on how many images a post has.
        target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ScaleImageView.class);
        target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'mIv2'", ScaleImageView.class);
        target.mTvTribe = Utils.findRequiredViewAsType(source, R.id.tv_tribe, "field 'mTvTribe'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Checking the stored target is what makes unbind one-shot: after the first call target is
        // null, so a repeat call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvAvatar = null;
        target.mIvGender = null;
        target.mLlContainer = null;
        target.mTvName = null;
        target.mTvUserLevel = null;
        target.mTvTime = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mIv1 = null;
        target.mIv2 = null;
        target.mTvTribe = null;
        target.mTvComment = null;
        target.mTvPraise = null;

        // Clearing the reference last drops the binding's hold on the holder.
        this.target = null;
    }
}
