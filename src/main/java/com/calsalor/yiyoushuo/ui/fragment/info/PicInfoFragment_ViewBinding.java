/*
 * Wires a picture-info fragment's views from its root view: a load-more list, the praise icon and
 * counts, the content text and the comment icon. The praise, content and comment views get
 * debouncing click listeners that call the fragment's matching handlers. Those three views are
 * stored here so unbind can detach the listeners later. unbind nulls the fragment's fields,
 * removes all three listeners and clears target, so a second unbind throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;

public class PicInfoFragment_ViewBinding<T extends PicInfoFragment> implements Unbinder {
    protected T target;

    private View praiseView;

    private View contentView;

    private View commentView;

    @UiThread
    public PicInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mRvInfoDetail = Utils.findRequiredViewAsType(source, R.id.rv_info_detail, "field 'mRvInfoDetail'",
                LoadMoreRecycleView.class);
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
        // Only the click handler is bound here; the fragment has no field for this view, so
        // contentView is the only handle for detaching it.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvInfoDetail = null;
        target.mIvPraise = null;
        target.mTvPraiseCount = null;
        target.mTvCommentCount = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listeners, which capture target.
        praiseView.setOnClickListener(null);
        praiseView = null;
        contentView.setOnClickListener(null);
        contentView = null;
        commentView.setOnClickListener(null);
        commentView = null;

        this.target = null;
    }
}
