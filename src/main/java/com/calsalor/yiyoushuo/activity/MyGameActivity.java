/*
 * My-games screen whose fragment can open at a chosen index.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.game.MyGameFragment;

/**
 * 我的游戏界面
 *
 */
public class MyGameActivity extends BaseTitleBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyGameActivity.class));
    }

    public static void startWithIndex(final Context context, int showIndex) {
        Intent intent = new Intent(context, MyGameActivity.class);
        intent.putExtra("defaultShowIndex", showIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar exists because createFragment returned a fragment during super.onCreate.
        initTitleBar("我的游戏");
    }

    @Override
    public Fragment createFragment() {
        // start writes no index, so such launches get the default 0; startWithIndex passes its
        // value through defaultShowIndex.
        return MyGameFragment.newInstance(getIntent().getIntExtra("defaultShowIndex",0));

    }
}
