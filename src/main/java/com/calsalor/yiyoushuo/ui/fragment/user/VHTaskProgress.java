/*
 * Binds one row of today's task list: the task title, the reward per completion and a done or
 * not-done icon. It reads either the experience fields or the coin fields, depending on the reward
 * type fixed at construction. createView inflates the row and binds its views at once, so the
 * fields are set before bindViewData fills them for each item.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.user.TodayTaskEntry;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;

class VHTaskProgress implements ViewHolderFactory<TodayTaskEntry> {
    @BindView(R.id.tv_task_name) TextView tvTaskName;
    @BindView(R.id.tv_reward) TextView tvReward;
    @BindView(R.id.iv_complete) ImageView ivComplete;

    private int textColor;

    /**
     * 2 shows experience rewards, any other value shows coin rewards
     */
    private int rewardType;

    VHTaskProgress(Context context, int rewardType) {
        textColor = ContextCompat.getColor(context, R.color.text_orange_primary);
        this.rewardType = rewardType;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_task_progress, parent, false);
        // initViews ignores its type argument, so the 0 has no effect.
        initViews(view, 0);
        return view;
    }

    @Override
    public void initViews(View convertView, int type) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void bindViewData(int position, TodayTaskEntry data, int viewType) {
        bindTaskEntry(position, data, viewType);
    }

    public void bindTaskEntry(int position, TodayTaskEntry data, int viewType) {
        tvTaskName.setText(data.getTitle());
        // With rewardType 2, everyExp 5, exp 30 and maxExp 30, the row reads "+5" with the
        // completed icon; exp 20 would show the uncompleted one.
        if (rewardType == 2) {
            tvReward.setText(String.format("+%s", data.getEveryExp()));
            if (data.getExp() >= data.getMaxExp()) {
                ivComplete.setImageResource(R.drawable.ic_task_completed);
            } else {
                ivComplete.setImageResource(R.drawable.ic_task_uncompleted);
            }
        } else {
            // Any other reward type uses the coin fields the same way: reaching or passing maxCoin
            // marks the task complete.
            tvReward.setText(String.format("+%s", data.getEveryCoin()));
            if (data.getCoin() >= data.getMaxCoin()) {
                ivComplete.setImageResource(R.drawable.ic_task_completed);
            } else {
                ivComplete.setImageResource(R.drawable.ic_task_uncompleted);
            }
        }
    }
}
