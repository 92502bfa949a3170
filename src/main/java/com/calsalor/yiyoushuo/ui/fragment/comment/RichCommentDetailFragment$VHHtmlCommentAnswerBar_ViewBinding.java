/*
 * Binds the answer bar's time, reply and praise TextViews into its holder. Taps on reply go to
 * onReplyClick and taps on praise go to onPraiseClick, each debounced. The reply and praise views
 * are stored so that unbind can clear their listeners after nulling the holder fields; calling
 * unbind a second time throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class RichCommentDetailFragment$VHHtmlCommentAnswerBar_ViewBinding<T extends RichCommentDetailFragment.VHHtmlCommentAnswerBar> implements Unbinder {
    protected T target;

    private View replyView;

    private View praiseView;

    @UiThread
    public RichCommentDetailFragment$VHHtmlCommentAnswerBar_ViewBinding(final T target, View source) {
        this.target = target;

        // The time view has no click handler, so only its field is set and no view needs to be
        // stored for it.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onReplyClick'");
        target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
        replyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReplyClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onPraiseClick'");
        target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        praiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPraiseClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTime = null;
        target.tvReply = null;
        target.tvPraise = null;

        // Clearing the listeners drops the anonymous classes' reference to target, so the views no
        // longer keep the holder reachable.
        replyView.setOnClickListener(null);
        replyView = null;
        praiseView.setOnClickListener(null);
        praiseView = null;

        this.target = null;
    }
}
