/*
 * Binds the reply-count row's TextView from an inflated item view into its holder, and nulls that
 * reference again on unbind, following ButterKnife's Unbinder contract.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class RichCommentDetailFragment$VHCommentReplyCount_ViewBinding<T extends RichCommentDetailFragment.VHCommentReplyCount> implements Unbinder {
    protected T target;

    @UiThread
    public RichCommentDetailFragment$VHCommentReplyCount_ViewBinding(T target, View source) {
        this.target = target;

        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCommentCount = null;

        this.target = null;
    }
}
