/*
 * Connects PostDetailFragment's annotated fields and click handlers to an inflated layout and
 * undoes that in unbind. The constructor looks up each required view by id, casts it and stores it
 * in the target's fields. It also wires the praise icon, the comment icon and the content text to
 * onClickPraise, onClickComment and onClickContent. The three clicked views are kept here so
 * unbind can remove their listeners, and unbind may run only once.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.yiyoushuo.R;

public class PostDetailFragment_ViewBinding<T extends PostDetailFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear the listeners set on these views.
     */
    private View praiseView;
    private View commentView;
    private View contentView;


    @UiThread
    public PostDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvSendMsg = Utils.findRequiredViewAsType(source, R.id.tv_send_msg, "field 'mTvSendMsg'", TextView.class);
        // Throws if the id is missing from the layout. The message names both the field and the
        // click method that need it.
        View view = Utils.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise' and method 'onClickPraise'");
        target.mIvPraise = Utils.castView(view, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
        praiseView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPraise(v);
            }
        });

        target.mTvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mTvPraiseCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_comment, "field 'mIvComment' and method 'onClickComment'");
        target.mIvComment = Utils.castView(view, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickComment(v);
            }
        });

        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        target.mRvSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRvSwipeTarget'", RecyclerView.class);
        target.mStllContainer = Utils.findRequiredViewAsType(source, R.id.stll_info_comments, "field 'mStllContainer'", SwipeToLoadLayout.class);

        // This view gets only a click handler; no field stores it.
        view = Utils.findRequiredView(source, R.id.tv_content, "method 'onClickContent'");
        contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContent(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvSendMsg = null;
        target.mIvPraise = null;
        target.mTvPraiseCount = null;
        target.mIvComment = null;
        target.mTvCommentCount = null;
        target.mRvSwipeTarget = null;
        target.mStllContainer = null;
        // Removes the listeners so the views no longer hold the fragment through them.
        praiseView.setOnClickListener(null);
        praiseView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        contentView.setOnClickListener(null);
        contentView = null;
        this.target = null;
    }
}
