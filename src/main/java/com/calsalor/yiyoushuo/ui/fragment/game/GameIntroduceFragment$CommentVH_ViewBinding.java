/*
 * Fills the avatar, content text and background container of one comment row in a
 * GameIntroduceFragment.CommentVH, and nulls them again in unbind. Lookups fail with an exception
 * if an id is missing, and a second unbind throws IllegalStateException because the target
 * reference is cleared on the first one.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;

public class GameIntroduceFragment$CommentVH_ViewBinding<T extends GameIntroduceFragment.CommentVH> implements Unbinder {
    protected T target;

    @UiThread
    public GameIntroduceFragment$CommentVH_ViewBinding(T target, View source) {
        this.target = target;
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mIvAvatar = null;
        target.mTvContent = null;
        target.mLlComment = null;

        this.target = null;
    }
}
