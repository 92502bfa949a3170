/*
 * Hosts the game-review fragment under a title bar that has a send button. The static launchers
 * encode the game id, and optionally a recommend flag or a preset score, as extras, and
 * createFragment passes all extras on as the fragment's arguments. The plain launch carries no
 * extras, so the fragment starts with game id 0 and opens game search first. The send button calls
 * submitComment on the fragment kept in the field, and the fragment calls setTitle to replace the
 * default title with the game's name.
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
 * 发布游戏评论的界面
 */

public class WriteGameCommentActivity extends BaseTitleBarActivity {

    /**
     * Set in createFragment. The send button's click handler depends on it being assigned.
     */
    private WriteGameCommentFragment fragment;

    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, WriteGameCommentActivity.class);
        context.startActivity(intent);
    }

    public static void launch(@NonNull Context context, long gameId) {
        launchWithRecommend(context, gameId, false);
    }

    /**
     * The recommend flag only sets the initial state of the recommend button. The user can still
     * toggle it before sending.
     */
    public static void launchWithRecommend(@NonNull Context context, long gameId, boolean recommend) {
        Intent intent = new Intent(context, WriteGameCommentActivity.class);
        intent.putExtra("arg_game_id", gameId);
        intent.putExtra("arg_recommend_game", recommend);
        context.startActivity(intent);
    }

    /**
     * The score arrives as the fragment's myScore, which is shown as stars if it is positive.
     */
    public static void launchWithScore(@NonNull Context context, long gameId, float score) {
        Intent intent = new Intent(context, WriteGameCommentActivity.class);
        intent.putExtra("arg_game_id", gameId);
        intent.putExtra("arg_game_my_score", score);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_send_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.submitComment();
            }
        });
        // A placeholder title. The fragment replaces it with the game name once the game loads.
        initTitleBar("评价游戏");
    }

    public void setTitle(String title) {
        initTitleBar(title);
    }

    @Override
    protected View inflateTitleBar(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.title_write_post, container, false);
    }

    @Override
    public Fragment createFragment() {
        // getExtras is null for the extra-less launch. The fragment handles null arguments by
        // leaving the game id at 0.
        fragment = WriteGameCommentFragment.newInstance(getIntent().getExtras());
        return fragment;
    }
}
