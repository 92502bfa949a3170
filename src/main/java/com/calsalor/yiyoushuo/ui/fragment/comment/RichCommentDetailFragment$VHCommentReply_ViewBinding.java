/*
 * Wires a reply row's avatar, gender, name, level, content and time views into the holder. Taps on
 * avatar and name go to onUserClick and taps on content go to onAnswerClick, each through a
 * debouncing listener. The three clickable views are kept in fields so that unbind can detach
 * their listeners after the holder fields are nulled; unbind must follow the constructor and can
 * run only once.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class RichCommentDetailFragment$VHCommentReply_ViewBinding<T extends RichCommentDetailFragment.VHCommentReply> implements Unbinder {
    protected T target;

    private View avatarView;

    private View nameView;

    private View contentView;

    @UiThread
    public RichCommentDetailFragment$VHCommentReply_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onUserClick'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        avatarView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so a quick double tap opens one user page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onUserClick(clicked);
            }
        });
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onUserClick'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onUserClick(clicked);
            }
        });
        target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onAnswerClick'");
        target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAnswerClick(clicked);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivAvatar = null;
        target.ivGender = null;
        target.tvName = null;
        target.tvUserLevel = null;
        target.tvContent = null;
        target.tvTime = null;

        // Listeners are removed through the stored views rather than the target fields, because
        // those fields were nulled just above.
        avatarView.setOnClickListener(null);
        avatarView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        contentView.setOnClickListener(null);
        contentView = null;

        this.target = null;
    }
}
