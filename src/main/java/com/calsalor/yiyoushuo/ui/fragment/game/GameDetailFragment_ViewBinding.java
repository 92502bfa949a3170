/*
 * Fills the fields of a GameDetailFragment with views from its detail layout, and routes clicks on
 * seven of those views to the fragment's handler methods. The constructor looks up every view and
 * stores each clickable one in a private field. unbind later uses those fields to remove the
 * listeners. unbind also nulls the target's view fields and the binding's own reference, so the
 * object works once: bind, use, unbind.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.game.widget.GameDetailTab;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

import io.techery.properratingbar.ProperRatingBar;

public class GameDetailFragment_ViewBinding<T extends GameDetailFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    protected T target;
    /**
     * Clickable views are kept here only so that unbind can detach their listeners; cpView through
     * shareView follow the same pattern.
     */
    private View cpView;
    private View backView;
    private View likeView;
    private View writeCommentView;
    private View addView;
    private View referrerAvatarView;
    private View shareView;

    @UiThread
    public GameDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // The required lookup fails with an exception if the id is missing from the layout or has
        // another type; the quoted text names the field for that error message.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        View view;
        // For views that are both a field and a click source, the lookup and the cast are separate
        // steps, so that the same View can also be stored locally and given a listener; the
        // message names both the field and the handler.
        view = Utils.findRequiredView(source, R.id.tv_cp, "field 'mTvCp' and method 'onClickProductor'");
        target.mTvCp = Utils.castView(view, R.id.tv_cp, "field 'mTvCp'", TextView.class);
        cpView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the main thread has
        // finished handling the previous one, so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProductor(v);
            }
        });
        target.mPrbGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'mPrbGrade'", ProperRatingBar.class);
        target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        target.mStlTalLayout = Utils.findRequiredViewAsType(source, R.id.tl_tribe_detail, "field 'mStlTalLayout'", GameDetailTab.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_tribe_detail, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'onClickFollow'");
        target.mIvLike = Utils.castView(view, R.id.iv_like, "field 'mIvLike'", ImageView.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFollow(v);
            }
        });
        target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", ProgressTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_write_comment, "field 'mTvWriteComment' and method 'onClickWriteComment'");
        target.mTvWriteComment = Utils.castView(view, R.id.tv_write_comment, "field 'mTvWriteComment'", TextView.class);
        writeCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWriteComment(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClickJoinTribe'");
        target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickJoinTribe(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The id names a layout, but the view is typed and cast as a Toolbar, so the layout
        // element must be a Toolbar.
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        // The field is named ivRefererAvatar while the id says referrer; the message repeats the
        // field name exactly as it stands.
        view = Utils.findRequiredView(source, R.id.iv_referrer_avatar, "field 'ivRefererAvatar' and method 'onClickAvatar'");
        target.ivRefererAvatar = Utils.castView(view, R.id.iv_referrer_avatar, "field 'ivRefererAvatar'", ImageView.class);
        referrerAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAvatar(v);
            }
        });
        target.tvReferrerName = Utils.findRequiredViewAsType(source, R.id.tv_referrer_name, "field 'tvReferrerName'", TextView.class);
        target.tvRecommendInfo = Utils.findRequiredViewAsType(source, R.id.tv_recommend_content, "field 'tvRecommendInfo'", TextView.class);
        // The share view is bound only for its click handler; the target gets no field for it, so
        // this private field is its only reference.
        shareView = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare(v);
            }
        });
    }

    /**
     * Must run on the same instance after construction and only once; a second call throws
     * IllegalStateException before anything is touched.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Every field the constructor set on the target is nulled here, so the fragment no longer
        // holds views after its view is destroyed.
        target.mIvIcon = null;
        target.mTvName = null;
        target.mTvCp = null;
        target.mPrbGrade = null;
        target.mTvGrade = null;
        target.mLlContainer = null;
        target.mStlTalLayout = null;
        target.mViewPager = null;
        target.mIvBack = null;
        target.mIvLike = null;
        target.mTvDownload = null;
        target.mTvWriteComment = null;
        target.mIvAdd = null;
        target.mTvTitle = null;
        target.mToolbarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.mAppbarLayout = null;
        target.mCoordinatorLayout = null;
        target.ivRefererAvatar = null;
        target.tvReferrerName = null;
        target.tvRecommendInfo = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures the target and would otherwise keep the fragment reachable through the view
        // tree.
        cpView.setOnClickListener(null);
        cpView = null;
        backView.setOnClickListener(null);
        backView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        writeCommentView.setOnClickListener(null);
        writeCommentView = null;
        addView.setOnClickListener(null);
        addView = null;
        referrerAvatarView.setOnClickListener(null);
        referrerAvatarView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        // Cleared last, so a second unbind fails on the null check.
        this.target = null;
    }
}
