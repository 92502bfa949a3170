/*
 * Looks up eight avatar, text, dot and layout views under a source view and stores them in the
 * private conversation holder's fields. unbind nulls those fields and the target. No listeners are
 * attached here, so the target is the only reference the binding keeps.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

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

public class MyMessageFragment$PrivateConversationVH_ViewBinding<T extends MyMessageFragment.PrivateConversationVH>
        implements Unbinder {
    /**
     * A null value means unbind has already run.
     */
    protected T target;

    @UiThread
    public MyMessageFragment$PrivateConversationVH_ViewBinding(T target, View source) {
        this.target = target;

        // The view must be a CircleImageView; a plain ImageView at this id would throw.
        target.mIvPrivateAvatar = Utils.findRequiredViewAsType(source, R.id.iv_private_avatar, "field 'mIvPrivateAvatar'", CircleImageView.class);
        target.mIvGroupAvatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'mIvGroupAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mIvPraiseDot = Utils.findRequiredViewAsType(source, R.id.iv_praise_dot, "field 'mIvPraiseDot'", ImageView.class);
        // ll_praise is bound as a LinearLayout field here, not as a click target.
        target.mLlPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'mLlPraise'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds null and throws.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mIvPrivateAvatar = null;
        target.mIvGroupAvatar = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTvMessage = null;
        target.mTvCount = null;
        target.mIvPraiseDot = null;
        target.mLlPraise = null;

        // Dropping the target releases the holder and marks the binding cleared.
        this.target = null;
    }
}
