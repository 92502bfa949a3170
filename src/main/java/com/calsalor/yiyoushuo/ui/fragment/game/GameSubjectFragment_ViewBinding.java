/*
 * Binds the views of a GameSubjectFragment layout to its fields and wires four of them to click
 * handlers. Each clickable view is fetched by findRequiredView and then cast, because the same
 * view is needed both for the field and for attaching the listener. The views are also kept in
 * this object so unbind can later detach their listeners. unbind clears every field, removes the
 * listeners and drops the target; a second call throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralRecyclerView;
import com.calsalor.yiyoushuo.widget.view.ExpandableTextView;
import com.calsalor.yiyoushuo.widget.view.ScaleImageView;

public class GameSubjectFragment_ViewBinding<T extends GameSubjectFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners attached in the constructor.
     */
    private View viewIvBack;
    private View viewIvShare;
    private View viewIvComment;
    private View viewTvComment;

    @UiThread
    public GameSubjectFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.mCollapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolBar'", CollapsingToolbarLayout.class);
        target.mFrameContainer = Utils.findRequiredViewAsType(source, R.id.fr_container, "field 'mFrameContainer'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view;
        // The message passed here names both the field and the handler, and findRequiredView
        // reports it if the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // ButterKnife's debouncing listener drops clicks that follow another too quickly, so a
        // double tap triggers onClickBack only once.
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
        view = Utils.findRequiredView(source, R.id.iv_comment, "field 'mIvComment' and method 'onClickComment'");
        target.mIvComment = Utils.castView(view, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
        viewIvComment = view;
        // Both the comment icon and the comment text route to onClickComment, so either one opens
        // the same action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickComment(v);
            }
        });
        // tv_comment gets its own debouncing listener and saved view, separate from iv_comment, so
        // each can be detached on its own in unbind.
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClickComment'");
        target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickComment(v);
            }
        });
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", Toolbar.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
        target.mIvScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'mIvScreen'", ScaleImageView.class);
        target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.etv_expand, "field 'mExpandableText'", ExpandableTextView.class);
        target.mRvGames = Utils.findRequiredViewAsType(source, R.id.rv_games, "field 'mRvGames'", GeneralRecyclerView.class);
        target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", GeneralRecyclerView.class);
        // Plain view fields have no listeners, so they need no saved view reference.
        target.mStllSubject = Utils.findRequiredViewAsType(source, R.id.stll_subject, "field 'mStllSubject'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared; throwing here also stops the
        // listener removal below from running on views set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCoordinatorLayout = null;
        target.mCollapsingToolBar = null;
        target.mFrameContainer = null;
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mIvShare = null;
        target.mIvComment = null;
        target.mTvComment = null;
        target.mToolbarLayout = null;
        target.mAppbarLayout = null;
        target.mIvScreen = null;
        target.mExpandableText = null;
        target.mRvGames = null;
        target.mRvComment = null;
        target.mStllSubject = null;

        // Removing the listeners breaks the path from the views back to the target through the
        // handler closures, so the fragment is not kept alive by its views.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewIvComment.setOnClickListener(null);
        viewIvComment = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;

        // Cleared last, after every field and listener has been released.
        this.target = null;
    }
}
