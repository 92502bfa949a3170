/*
 * Connects a NewCommentCountVH to the header TextView found by id under its row view, throwing at
 * construction if that view is missing or of another type. unbind nulls the field and the stored
 * target, and throws IllegalStateException if it is called again.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PicInfoFragment$NewCommentCountVH_ViewBinding<T extends PicInfoFragment.NewCommentCountVH>
        implements Unbinder {
    protected T target;

    @UiThread
    public PicInfoFragment$NewCommentCountVH_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvHeader = null;

        this.target = null;
    }
}
