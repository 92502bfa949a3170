/*
 * Connects TribeDetailFragment's annotated fields to the views of an inflated layout and routes
 * taps on the write button to onClickWrite. The constructor looks up each id as a required view,
 * so a layout missing any of them fails at bind time. unbind clears the fields and the click
 * listener, and it may run only once.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class TribeDetailFragment_ViewBinding implements Unbinder {
    private TribeDetailFragment target;

    private View mViewBtnWrite;

    public TribeDetailFragment_ViewBinding(final TribeDetailFragment target, View source) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_write, "field 'mBtnWrite' and method 'onClickWrite'");
        target.mBtnWrite = Utils.castView(view, R.id.btn_write, "field 'mBtnWrite'", ImageView.class);
        mViewBtnWrite = view;
        // A debouncing listener collapses quick repeated taps into one onClickWrite call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWrite(p0);
            }
        });
        target.mVpTribeDetail = Utils.findRequiredViewAsType(source, R.id.vp_tribe_detail, "field 'mVpTribeDetail'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TribeDetailFragment target = this.target;
        // A second unbind is an error, because the first one already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvIcon = null;
        target.mTvName = null;
        target.mTvDesc = null;
        target.mBtnWrite = null;
        target.mVpTribeDetail = null;

        mViewBtnWrite.setOnClickListener(null);
        mViewBtnWrite = null;
    }

}
