/*
 * Shows the first migration page: one avatar item per candidate user, a help dialog, and a skip
 * action. Picking an avatar calls setCurrentUser on the MigrationHost, which moves the pager on;
 * confirming skip calls submitMigration with user id 0. The avatar list is rebuilt each time the
 * page becomes visible. That is also where a missing host is recovered from the parent fragment or
 * the activity.
 */
package com.calsalor.yiyoushuo.business.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.framework.support.CompatSupportFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;

public class UserMigrationStep1Fragment extends CompatSupportFragment {


    @BindView(R.id.step1_jump)
    TextView mTvJump;
    @BindView(R.id.step1_avatar_container)
    LinearLayout mAvatarContainer;

    /**
     * Set by the pager adapter right after creation, or taken from the host after a restore; the
     * click handlers use it without a null check.
     */
    MigrationHost callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_user_migration_step1, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Skipping asks for confirmation first; only the positive button is given a listener.
        mTvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog.ConfirmDialogBuilder(activity)
                        .setTitle("确定跳过绑定账号")
                        .setContent("点击\"创建新账号\"继续，或者点击取消重新选择已有账号。")
                        .setNegativeText("取消")
                        .setPositiveText("创建新账号")
                        .setCancelable(false)
                        .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                // User id 0 tells the host that no existing account was chosen.
                                callback.submitMigration(0L);
                            }
                        }).build().show();
            }
        });
    }

    /**
     * Both the question mark and the help text open the same help dialog.
     */
    @OnClick({R.id.step1_question_mark, R.id.step1_migration_help})
    void onClickHelper() {
        new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_user_migration_helper, false)
                .positiveText("知道了")
                .show();
    }

    public void setCallback(MigrationHost callback) {
        this.callback = callback;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Cleared first so that becoming visible again does not add the avatars twice.
        mAvatarContainer.removeAllViews();
        // Recovers the host when the pager adapter did not set it, as after a restore; the parent
        // fragment is tried before the activity.
        if (callback == null) {
            if (getParentFragment() instanceof MigrationHost) {
                callback = (MigrationHost) getParentFragment();
            } else if (getActivity() instanceof MigrationHost) {
                callback = (MigrationHost) getActivity();
            }
        }
        UserEntity[] users = callback.getUsers();
        // Each user gets one avatar item, and the final local lets the click listener capture that
        // user.
        for (int i = 0; i < CollectionUtils.size(users); ++i) {
            final UserEntity user = users[i];
            View userItemView = CommentTextHelper.createAvatarItem(activity,
                    user.getAvatar(), user.getNickname());
            userItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.setCurrentUser(user);
                }
            });
            // Each item is 108 dp wide, converted to pixels by ScreenUtils.dp2px, with wrapped
            // height.
            mAvatarContainer.addView(userItemView, LayoutParamsUtils.createLinearParams(ScreenUtils.dp2px(108.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
