/*
 * Connects TopicFragment's view fields and its onClick handler to the inflated layout when
 * ButterKnife.bind runs in onCreateView. The constructor looks up each required view by id, casts
 * it into the matching field, and gives the clickable ones a DebouncingOnClickListener that
 * forwards to target.onClick. The seven clickable views are also kept in fields of their own so
 * that unbind can detach their listeners. unbind clears the target and every bound field, so it
 * works only once.
 */
package com.calsalor.yiyoushuo.business.topic.fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.ViewPagerFixed;
import com.calsalor.yiyoushuo.widget.loading.DefaultLoadingView;

public class TopicFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private TopicFragment target;

    private View viewIvMore;

    private View viewIvIconBack;

    private View viewTvFollow;

    private View viewFab;

    private View viewLlRead;

    private View viewLlTalk;

    private View viewLlFollow;

    public TopicFragment_ViewBinding(final TopicFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an error that names the field when the id is missing or the view is of
        // another type.
        target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mHeadTitle'", TextView.class);
        // The lookup and the cast are separate steps so the same view can be stored in the field
        // and also get a click listener.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mHeadMore' and method 'onClick'");
        target.mHeadMore = Utils.castView(view, R.id.iv_more, "field 'mHeadMore'", ImageView.class);
        viewIvMore = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that follow too closely on the last
        // one, so rapid taps do not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_icon_back, "field 'mBackImage' and method 'onClick'");
        target.mBackImage = Utils.castView(view, R.id.iv_icon_back, "field 'mBackImage'", ImageView.class);
        viewIvIconBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
        target.mAvatarBlur = Utils.findRequiredViewAsType(source, R.id.iv_avatar_blur, "field 'mAvatarBlur'", ImageView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
        target.mReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'mReadNum'", TextView.class);
        target.mTalkNum = Utils.findRequiredViewAsType(source, R.id.tv_talk_num, "field 'mTalkNum'", TextView.class);
        target.mFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mFollowNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mFollow' and method 'onClick'");
        target.mFollow = Utils.castView(view, R.id.tv_follow, "field 'mFollow'", TextView.class);
        viewTvFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_topic, "field 'mViewPager'", ViewPagerFixed.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_topic, "field 'mTabLayout'", TabLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbar'", Toolbar.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadingView'", DefaultLoadingView.class);
        // The fab has no field in the fragment; it is only looked up to attach the click handler.
        view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
        viewFab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three rows only forward their clicks, so they also have no field.
        view = Utils.findRequiredView(source, R.id.ll_read, "method 'onClick'");
        viewLlRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_talk, "method 'onClick'");
        viewLlTalk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onClick'");
        viewLlFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TopicFragment target = this.target;
        // A second call throws instead of failing later on null listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first so the bindings count as released even before the
        // fields below are reset.
        this.target = null;

        target.mHeadTitle = null;
        target.mHeadMore = null;
        target.mBackImage = null;
        target.mAvatar = null;
        target.mAvatarBlur = null;
        target.mContent = null;
        target.mReadNum = null;
        target.mTalkNum = null;
        target.mFollowNum = null;
        target.mFollow = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mAppBarLayout = null;
        target.mToolbar = null;
        target.mLoadingView = null;

        // Removing the listeners drops their references to the fragment, which they captured as
        // target.
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewIvIconBack.setOnClickListener(null);
        viewIvIconBack = null;
        viewTvFollow.setOnClickListener(null);
        viewTvFollow = null;
        viewFab.setOnClickListener(null);
        viewFab = null;
        viewLlRead.setOnClickListener(null);
        viewLlRead = null;
        viewLlTalk.setOnClickListener(null);
        viewLlTalk = null;
        viewLlFollow.setOnClickListener(null);
        viewLlFollow = null;
    }
}
