/*
 * Hot-topic screen whose title and game id come from launch extras, all of which are passed to the
 * fragment.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.dynamic.HotTopicFragment;

public class HotTopicActivity extends BaseTitleBarActivity {

    private String title;

    public static void start(Context context) {
        // Uses the default title and, through startWithTitle, a game id of -1L.
        startWithTitle(context, "热门话题");
    }

    public static void startWithTitle(Context context, String title) {
        startWithTitleAndGameId(context, title, -1L);
    }

    public static void startWithTitleAndGameId(Context context, String title, long gameId) {
        Intent intent = new Intent(context, HotTopicActivity.class);
        intent.putExtra("arg_title", title);
        intent.putExtra("arg_game_id", gameId);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Bundle params = getIntent().getExtras();
        if(params != null) {
            // Falls back to the same default title when arg_title is absent; with no extras at
            // all, title stays null.
            title = params.getString("arg_title", "热门话题");
        }
        return HotTopicFragment.newInstance(params);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title was already set during super.onCreate, when createFragment ran.
        initTitleBarWithBackVisibility(title, true);
    }
}
