/*
 * Binds a VHGameInfo to its row layout by looking up eight views by id and casting them into the
 * holder's fields. unbind nulls the same fields. The binding must run before bindData uses the
 * views, and unbind can run only once.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class VHGameInfo_ViewBinding<T extends VHGameInfo> implements Unbinder {
    protected T target;

    @UiThread
    public VHGameInfo_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvClickCount = Utils.findRequiredViewAsType(source, R.id.tv_click_count, "field 'mTvClickCount'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mIvScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'mIvScreen'", ImageView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
        target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvClickCount = null;
        target.mTvTime = null;
        target.mIvScreen = null;
        target.mIvPlay = null;
        target.mTvLength = null;
        target.mIvTop = null;
        target.tvFrom = null;

        this.target = null;
    }
}
