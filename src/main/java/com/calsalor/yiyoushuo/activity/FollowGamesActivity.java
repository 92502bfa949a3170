/*
 * Opens the followed-games screen: launch starts it from any Context with an explicit Intent,
 * createFragment supplies a new FollowGamesFragment as its content, and onCreate sets a fixed
 * toolbar title after the superclass setup.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.game.FollowGamesFragment;

/**
 * 我关注的游戏
 */

public class FollowGamesActivity extends BaseActivity {

    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, FollowGamesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar("我的游戏");
    }

    @Override
    public Fragment createFragment() {
        return FollowGamesFragment.newInstance();
    }
}
