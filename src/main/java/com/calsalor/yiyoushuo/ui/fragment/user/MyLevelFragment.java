/*
 * Shows the user's level, progress toward the next level, experience totals and one row per daily
 * task, with buttons to the weekly experience ranking and the user's own home page.
 * LoadingFragment drives loading: loadData fetches the level info, and onDataLoaded casts the data
 * to MyLevelEntry and renders it through showLevelInfo.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.UserWeekExpRankActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.entity.user.MyLevelEntry;
import com.calsalor.yiyoushuo.data.entity.user.TodayTaskEntry;
import com.calsalor.yiyoushuo.data.remote.api2.UserAccountApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.UserApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;

/**
 * 我的等级
 */
public class MyLevelFragment extends LoadingFragment {

    /**
     * Made with the fragment: LoadingFragment starts the first load on a worker thread from
     * onViewCreated, before onActivityCreated.
     */
    private final UserApi userApi = new UserAccountApiImpl();

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_my_level)
    TextView tvMyLevel;
    @BindView(R.id.pb_level)
    ProgressBar pbLevel;
    @BindView(R.id.tv_my_total_exp)
    TextView tvMyTotalExp;
    @BindView(R.id.tv_next_level)
    TextView tvNextLevel;
    @BindView(R.id.btn_week_exp_rank)
    Button btnWeekExpRank;
    @BindView(R.id.btn_my_page)
    Button btnMyPage;
    @BindView(R.id.tv_today_exp)
    TextView tvTodayExp;
    @BindView(R.id.task_layout)
    LinearLayout taskLayout;

    public static MyLevelFragment newInstance() {
        Bundle bundle = new Bundle();
        // Instances made here carry arg_load_on_start set to true, while the bare constructor
        // leaves the fragment with no arguments.
        bundle.putBoolean("arg_load_on_start", true);

        MyLevelFragment fragment = new MyLevelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_my_level, container, false);
        // Binds the fields and the two @OnClick handlers in one step.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_week_exp_rank)
    final void onWeekRankClick(View v) {
        UserWeekExpRankActivity.launch(activity);
    }

    @OnClick(R.id.btn_my_page)
    final void onMyPageClick(View v) {
        // Opens the home page for the signed-in user id held in UserManager, not for an id from
        // the loaded data.
        UserHomeActivity.launch(activity, UserManager.getInstance().getUserId());
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        return userApi.getMyLevel(false, null);
    }

    @Override
    protected void onDataLoaded(ApiResponse apiResponse) {
        // The response data must be a MyLevelEntry; any other type throws ClassCastException.
        MyLevelEntry levelEntry = (MyLevelEntry) apiResponse.getData();
        showLevelInfo(levelEntry);
    }

    private void showLevelInfo(MyLevelEntry levelEntry) {
        ImageLoader.withFragment(this).load(ImageBuilder.create(levelEntry.getAvatar())
                .addBorder(ScreenUtils.dp2px(1), Color.WHITE).enableCrossFade(), ivAvatar);
        // %s formats the level as a string, so a level of 3 shows as "LV.3".
        tvMyLevel.setText(String.format("LV.%s", levelEntry.getLevel()));

        // curExp is needExp + totalExp - currentLevelExp and totalExp is needExp, so the bar gets
        // (totalExp - currentLevelExp) / curExp as a percentage.
        double curExp = levelEntry.getNeedExp() + levelEntry.getTotalExp() - levelEntry.getCurrentLevelExp();
        double totalExp = levelEntry.getNeedExp();
        // Example: currentLevelExp 100, total 150 and need 50 give curExp 100 and totalExp 50, so
        // (100 - 50) / 100 * 100 = 50; the int cast truncates, so 49.9 becomes 49.
        pbLevel.setProgress((int) ((curExp - totalExp) / curExp * 100));

        tvMyTotalExp.setText(String.format("累计经验值: %s", levelEntry.getTotalExp()));
        tvNextLevel.setText(String.format("距离升级还差: %s", levelEntry.getNeedExp()));
        tvTodayExp.setText(CommentTextHelper.colorSuffix(
                "今日经验值",
                String.valueOf(levelEntry.getTodayExp()),
                ContextCompat.getColor(activity,R.color.text_orange_primary)));


        TodayTaskEntry[] taskProgressArray = levelEntry.getTodayTasks();
        // Old rows are cleared first, so a reload replaces the task list instead of appending to
        // it.
        taskLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(taskProgressArray)) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i = 0; i != taskProgressArray.length; i++) {
                // The rows are built as on the coin screen but pass 2 as the holder's second
                // argument, and each row is added before bindTaskEntry fills it.
                VHTaskProgress vhTaskProgress = new VHTaskProgress(activity,
                        2);
                View itemView = vhTaskProgress.createView(inflater, taskLayout);
                taskLayout.addView(itemView);
                vhTaskProgress.bindTaskEntry(i, taskProgressArray[i], 0);
            }
        }

    }

}
