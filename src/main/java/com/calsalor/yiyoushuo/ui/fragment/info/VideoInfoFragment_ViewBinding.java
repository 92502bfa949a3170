/*
 * Connects a video-info fragment's fields to views found under its root view. These include the
 * player and shadow, the back, share and play controls, a play label, the collapsing toolbar
 * stack, a load-more video list, and the praise, count, content and comment controls. Six views
 * get debouncing click listeners that forward to the fragment's onClick handlers, and each of
 * those views is also stored here so unbind can detach it. Every lookup is required, so the layout
 * must contain all of these ids with the declared types. unbind may run only once after the
 * constructor: it nulls the fourteen fragment fields, removes the six listeners and clears target.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoInfoFragment_ViewBinding<T extends VideoInfoFragment> implements Unbinder {
    protected T target;

    private View backView;

    private View shareView;

    private View playView;

    private View praiseView;

    private View contentView;

    private View commentView;

    @UiThread
    public VideoInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'",
                JCVideoPlayerStandard.class);
        // Fetched as a plain View with no cast, so any view type under this id is accepted.
        target.mViewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'mViewShadow'");
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // The debouncing listener ignores further clicks until the re-enable step it posts to the
        // main thread has run, so rapid taps call onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickBack(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClickShare'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickShare(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClickPlay'");
        target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickPlay(v);
            }
        });
        target.mTvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlay'", TextView.class);
        // The toolbar, collapsing layout, app bar, list and coordinator are bound only as fields
        // with no listeners, so unbind just nulls them.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout =
                Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'",
                        CollapsingToolbarLayout.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'",
                AppBarLayout.class);
        target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'",
                LoadMoreRecycleView.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout,
                "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise' and method 'onClickPraise'");
        target.mIvPraise = Utils.castView(view, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
        praiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickPraise(v);
            }
        });
        target.mTvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mTvPraiseCount'",
                TextView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count,
                "field 'mTvCommentCount'", TextView.class);
        // tv_content and iv_comment have no fragment field; the listener is their only binding,
        // and the stored view is needed to detach it.
        view = Utils.findRequiredView(source, R.id.tv_content, "method 'onClickContent'");
        contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickContent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClickComment'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickComment(v);
            }
        });
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // A repeated unbind fails here instead of dereferencing view fields that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVideoPlayer = null;
        target.mViewShadow = null;
        target.mIvBack = null;
        target.mIvShare = null;
        target.mIvPlay = null;
        target.mTvPlay = null;
        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mAppbarLayout = null;
        target.mRvVideo = null;
        target.mCoordinatorLayout = null;
        target.mIvPraise = null;
        target.mTvPraiseCount = null;
        target.mTvCommentCount = null;

        // Detaching drops the anonymous listeners, which hold the final target captured in the
        // constructor, so the views stop referencing the fragment.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        playView.setOnClickListener(null);
        playView = null;
        praiseView.setOnClickListener(null);
        praiseView = null;
        contentView.setOnClickListener(null);
        contentView = null;
        commentView.setOnClickListener(null);
        commentView = null;

        // Cleared last so the guard at the top rejects any later unbind.
        this.target = null;
    }
}
