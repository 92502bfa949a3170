/*
 * Looks up the header's seven image and text views under a source view and stores them in the
 * holder's fields, then sends clicks on four layout views to the holder's matching handlers. The
 * constructor does all binding. A single unbind call clears the fields and detaches the listeners,
 * and after that the binding is unusable.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class MyMessageFragment$HeaderVH_ViewBinding<T extends MyMessageFragment.HeaderVH>
        implements Unbinder {
    /**
     * Holds the holder until unbind. A null value marks the bindings as cleared, which unbind
     * checks first.
     */
    protected T target;

    /**
     * The four clickable layouts are kept in fields so unbind can remove their listeners later.
     */
    private View replyLayout;
    private View praiseLayout;
    private View myCommentLayout;
    private View systemLayout;

    @UiThread
    public MyMessageFragment$HeaderVH_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view has another
        // type. The quoted text names the field in that error.
        target.mIvReplyDot = Utils.findRequiredViewAsType(source, R.id.iv_reply_dot, "field 'mIvReplyDot'", ImageView.class);
        target.mIvPraiseDot = Utils.findRequiredViewAsType(source, R.id.iv_praise_dot, "field 'mIvPraiseDot'", ImageView.class);
        target.mIvMyCommentDot = Utils.findRequiredViewAsType(source, R.id.iv_my_comment_dot, "field 'mIvMyCommentDot'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvSystemDot = Utils.findRequiredViewAsType(source, R.id.iv_system_dot, "field 'mIvSystemDot'", ImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // mIvAvatar takes the view with id iv_system.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_system, "field 'mIvAvatar'", ImageView.class);

        // The quoted text names the handler in the error thrown when ll_reply is missing.
        replyLayout = Utils.findRequiredView(source, R.id.ll_reply, "method 'onClickReply'");
        // DebouncingOnClickListener skips a click that arrives while an earlier debounced click is
        // still pending, so a burst of taps runs doClick once.
        replyLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the final constructor parameter rather than the field, so the listener
                // works without reading this.target.
                target.onClickReply(v);
            }
        });

        praiseLayout = Utils.findRequiredView(source, R.id.ll_praise, "method 'onClickPraise'");
        praiseLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPraise(v);
            }
        });

        myCommentLayout = Utils.findRequiredView(source, R.id.ll_my_comment, "method 'onClickMyComment'");
        myCommentLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyComment(v);
            }
        });

        systemLayout = Utils.findRequiredView(source, R.id.ll_system, "method 'onClickSystem'");
        systemLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSystem(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy plus null check makes a second unbind throw instead of clearing twice.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mIvReplyDot = null;
        target.mIvPraiseDot = null;
        target.mIvMyCommentDot = null;
        target.mTvName = null;
        target.mIvSystemDot = null;
        target.mTvContent = null;
        target.mIvAvatar = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the holder.
        replyLayout.setOnClickListener(null);
        replyLayout = null;
        praiseLayout.setOnClickListener(null);
        praiseLayout = null;
        myCommentLayout.setOnClickListener(null);
        myCommentLayout = null;
        systemLayout.setOnClickListener(null);
        systemLayout = null;

        // Cleared last, so any later unbind call hits the check above.
        this.target = null;
    }
}
