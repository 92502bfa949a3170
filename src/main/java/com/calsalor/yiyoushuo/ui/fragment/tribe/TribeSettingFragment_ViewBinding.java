/*
 * Wires TribeSettingFragment's view fields to the layout. Clicks on the avatar, the member count,
 * the join button and the clear text go to onClickUser, onClickCount, onClickJoin and onClickClear
 * through debouncing listeners. Each clickable view is kept in its own field so unbind can detach
 * its listener after the target's fields are cleared. unbind may run only once.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;
import com.kyleduo.switchbutton.SwitchButton;

public class TribeSettingFragment_ViewBinding<T extends TribeSettingFragment> implements Unbinder {
    /**
     * The fragment being bound; nulled at the end of unbind, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * The clickable views are held here because tv_clear has no field on the target, and the other
     * fields are nulled before their listeners are removed.
     */
    private View avatarView;
    private View countView;
    private View joinView;
    private View clearView;

    @UiThread
    public TribeSettingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        // findRequiredView throws if the id is absent; the description names the field and method
        // in that error.
        View view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClickUser'");
        // castView checks that the found view is a CircleImageView before it is assigned to the
        // field.
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        avatarView = view;
        // The debouncing listener filters rapid repeat clicks before doClick forwards to the
        // fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUser(v);
            }
        });
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
        target.mUserContainer = Utils.findRequiredViewAsType(source, R.id.user_container, "field 'mUserContainer'", SingleLineTagLayout.class);
        target.mFlTagContainer = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'mFlTagContainer'", SingleLineTagLayout.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        // The local view variable is reused for each clickable lookup; the matching field keeps
        // each view.
        view = Utils.findRequiredView(source, R.id.tv_count, "field 'mTvCount' and method 'onClickCount'");
        target.mTvCount = Utils.castView(view, R.id.tv_count, "field 'mTvCount'", TextView.class);
        countView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCount(v);
            }
        });
        // The switch is bound as a field only; the fragment attaches its own change listener in
        // bindSettings.
        target.mSbMsgOpen = Utils.findRequiredViewAsType(source, R.id.sb_msg_open, "field 'mSbMsgOpen'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.bt_join, "field 'mBtJoin' and method 'onClickJoin'");
        target.mBtJoin = Utils.castView(view, R.id.bt_join, "field 'mBtJoin'", Button.class);
        joinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickJoin(v);
            }
        });
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
        target.mTvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'mTvJoinTime'", TextView.class);
        // tv_clear is bound only for its click, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClickClear'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClear(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are nulled so the fragment no longer holds views after unbind.
        target.mIvIcon = null;
        target.mTvName = null;
        target.mTvDesc = null;
        target.mIvAvatar = null;
        target.mTvLabel = null;
        target.mUserContainer = null;
        target.mFlTagContainer = null;
        target.mIvArrow = null;
        target.mTvCount = null;
        target.mSbMsgOpen = null;
        target.mBtJoin = null;
        target.mTvCreateTime = null;
        target.mTvJoinTime = null;

        // Removing the listeners drops the views' references to the fragment, which each anonymous
        // listener holds through the final target.
        avatarView.setOnClickListener(null);
        avatarView = null;
        countView.setOnClickListener(null);
        countView = null;
        joinView.setOnClickListener(null);
        joinView = null;
        clearView.setOnClickListener(null);
        clearView = null;

        // Cleared last, so the guard above fails on any later unbind.
        this.target = null;
    }
}
