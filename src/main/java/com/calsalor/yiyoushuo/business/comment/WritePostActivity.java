/*
 * Hosts the post-writing fragment under a title bar that has a back control and a send button.
 * Each static launcher starts the screen with at most one extra (a topic, a game id or a tribe
 * id), and createFragment passes all extras on as the fragment's arguments. The send button calls
 * the fragment's submit method. Back presses go to the fragment first, and the screen closes only
 * when the fragment does not handle them.
 */
package com.calsalor.yiyoushuo.business.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;

/**
 * 发布圈贴的界面
 *
 */

public class WritePostActivity extends BaseTitleBarActivity {
    /**
     * Assigned in createFragment. Both the send button and onBackPressed call methods on it.
     */
    private WritePostFragment fragment;


    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, WritePostActivity.class);
        context.startActivity(intent);
    }

    /**
     * 发布圈贴话题
     */
    public static void launchWithTopic(@NonNull Context context, @NonNull String carryTopic) {
        Intent intent = new Intent(context, WritePostActivity.class);
        intent.putExtra("arg_carry_topic", carryTopic);
        context.startActivity(intent);
    }

    /**
     * Each of these launchers sets exactly one extra, so a single launch carries only one of
     * topic, game or tribe.
     */
    public static void launchWithGame(@NonNull Context context, long gameId) {
        Intent intent = new Intent(context, WritePostActivity.class);
        intent.putExtra("arg_game_id", gameId);
        context.startActivity(intent);
    }

    public static void launchWithTribe(@NonNull Context context, long tribeId) {
        Intent intent = new Intent(context, WritePostActivity.class);
        intent.putExtra("arg_tribe_id", tribeId);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // The plain launch has no extras, so the fragment gets null arguments in that case.
        fragment = WritePostFragment.newInstance(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarWithBackVisibility("发布圈贴", true);
        // 发布逻辑
        findViewById(R.id.tv_send_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.submit();
            }
        });
    }

    @Override
    protected View inflateTitleBar(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.title_write_post, container, false);
    }

    @Override
    public void onBackPressed() {
        // A true result from the fragment consumes the back press, so the screen stays open.
        if (fragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
