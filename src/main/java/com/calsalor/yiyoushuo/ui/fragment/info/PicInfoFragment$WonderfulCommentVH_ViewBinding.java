/*
 * Attaches the header TextView of a wonderful-comment header row to a WonderfulCommentVH, throwing
 * at construction if the row lacks it or it is not a TextView. unbind nulls the field and the
 * target so the row view is no longer held, and throws if it is repeated.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PicInfoFragment$WonderfulCommentVH_ViewBinding<T extends PicInfoFragment.WonderfulCommentVH>
        implements Unbinder {
    protected T target;

    @UiThread
    public PicInfoFragment$WonderfulCommentVH_ViewBinding(T target, View source) {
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
