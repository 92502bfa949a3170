/*
 * Assigns the five views of one member row to the fields of TribeMembersFragment.VH by id and
 * clears them again in unbind. No click handlers are wired here, because VH sets its own listeners
 * in initViews. Each lookup throws if the id is missing from the row layout or the view has the
 * wrong type. Calling unbind a second time throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class TribeMembersFragment$VH_ViewBinding<T extends TribeMembersFragment.VH> implements Unbinder {
    protected T target;

    @UiThread
    public TribeMembersFragment$VH_ViewBinding(T target, View source) {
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvRecommend = null;
        target.mBtFollow = null;
        target.mIvGender = null;
        this.target = null;
    }
}
