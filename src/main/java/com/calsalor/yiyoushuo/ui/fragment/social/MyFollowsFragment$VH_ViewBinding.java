/*
 * Fills the five row-view fields of MyFollowsFragment.VH from a row view and clears them on
 * unbind. The constructor finds each view by id within the source view and assigns it, with
 * ButterKnife throwing when an id is missing or the type does not match. unbind resets every field
 * to null and then drops the target.
 */
package com.calsalor.yiyoushuo.ui.fragment.social;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class MyFollowsFragment$VH_ViewBinding<T extends MyFollowsFragment.VH> implements Unbinder {
    /**
     * Holder whose fields are assigned; set in the constructor and nulled by unbind.
     */
    protected T target;

    @UiThread
    public MyFollowsFragment$VH_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
        target.mBtFollow = Utils.findRequiredViewAsType(source, R.id.bt_follow, "field 'mBtFollow'", Button.class);
        target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind clears target at its end, so calling it twice fails here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvRecommend = null;
        target.mBtFollow = null;
        target.mIvGender = null;

        this.target = null;
    }
}
