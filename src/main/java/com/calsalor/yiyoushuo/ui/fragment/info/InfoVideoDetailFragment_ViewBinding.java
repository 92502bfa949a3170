/*
 * Connects an inflated info-video detail layout to its fragment: the constructor looks up each
 * view by resource id in source, stores it in a field of target, and gives seven views click
 * listeners that forward to target's handler methods. Those seven views are also kept here so
 * unbind can detach their listeners later. unbind must come after construction and only once; it
 * nulls target's fields, removes the listeners and clears target, so a second call throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralRecyclerView;
import com.calsalor.yiyoushuo.widget.view.FlowLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class InfoVideoDetailFragment_ViewBinding<T extends InfoVideoDetailFragment> implements Unbinder {
    /**
     * Fragment whose fields are filled; non-null from construction until unbind, and null
     * afterwards marks the binding as cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the back button's listener even after target's own field for it
     * has been nulled.
     */
    private View viewIvBack;

    private View viewIvShare;

    private View viewIvPlay;

    private View viewTvGame;

    private View viewIvPraise;

    private View viewTvCommentCount;

    /**
     * tv_content has no field on target, so this is the only reference through which its listener
     * can be removed.
     */
    private View viewTvContent;

    @UiThread
    public InfoVideoDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A view that needs both a field and a listener is first found as a plain View, so the
        // same object can be cast into the field, kept for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // The anonymous listener captures target, and the debouncing base class drops clicks that
        // arrive before it re-enables itself, so a quick double tap calls onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClickShare'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare(v);
            }
        });
        // Views that only need a field use findRequiredViewAsType, which does the lookup and the
        // cast in one step.
        target.mTvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClickPlay'");
        target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        viewIvPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlay(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'mTvViewCount'", TextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
        target.mFlTagContianer = Utils.findRequiredViewAsType(source, R.id.fl_tag_contianer, "field 'mFlTagContianer'", FlowLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_game, "field 'mTvGame' and method 'onClickGameName'");
        target.mTvGame = Utils.castView(view, R.id.tv_game, "field 'mTvGame'", TextView.class);
        viewTvGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGameName(v);
            }
        });
        target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", NestedScrollView.class);
        target.mRvInfoVideo = Utils.findRequiredViewAsType(source, R.id.rv_info_video, "field 'mRvInfoVideo'", GeneralRecyclerView.class);
        target.mStllVideoComments = Utils.findRequiredViewAsType(source, R.id.stll_info_video, "field 'mStllVideoComments'", SwipeToLoadLayout.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBar'", AppBarLayout.class);
        target.mCollapsLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsLayout'", CollapsingToolbarLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", JCVideoPlayerStandard.class);
        view = Utils.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise' and method 'onClickPraise'");
        target.mIvPraise = Utils.castView(view, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
        viewIvPraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPraise(v);
            }
        });
        target.mTvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mTvPraiseCount'", TextView.class);
        target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount' and method 'onClickComment'");
        target.mTvCommentCount = Utils.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        viewTvCommentCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickComment(v);
            }
        });
        // Bound only for its click method, so the description names no field and the view goes
        // only into viewTvContent.
        view = Utils.findRequiredView(source, R.id.tv_content, "method 'onClickContent'");
        viewTvContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContent(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading target into a local and checking it for null makes a repeated unbind fail with a
        // clear message rather than a NullPointerException further down.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the fields drops the fragment's references to the view hierarchy; tv_content
        // needs no line here because it has no field.
        target.mIvBack = null;
        target.mIvShare = null;
        target.mTvPlay = null;
        target.mIvPlay = null;
        target.mTvTitle = null;
        target.mTvViewCount = null;
        target.mTvSource = null;
        target.mFlTagContianer = null;
        target.mTvTime = null;
        target.mIvIcon = null;
        target.mTvGame = null;
        target.mSwipeTarget = null;
        target.mRvInfoVideo = null;
        target.mStllVideoComments = null;
        target.mAppBar = null;
        target.mCollapsLayout = null;
        target.mToolBar = null;
        target.mVideoPlayer = null;
        target.mIvPraise = null;
        target.mTvPraiseCount = null;
        target.mIvComment = null;
        target.mTvCommentCount = null;

        // Each anonymous listener holds target, so removing the listeners from the kept views ends
        // the views' references to the fragment.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewIvPlay.setOnClickListener(null);
        viewIvPlay = null;
        viewTvGame.setOnClickListener(null);
        viewTvGame = null;
        viewIvPraise.setOnClickListener(null);
        viewIvPraise = null;
        viewTvCommentCount.setOnClickListener(null);
        viewTvCommentCount = null;
        viewTvContent.setOnClickListener(null);
        viewTvContent = null;

        // Cleared last, after everything that reads target; this is what the null check at the top
        // tests on a later call.
        this.target = null;
    }
}
