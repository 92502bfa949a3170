/*
 * Lists a game's tags, with the game name as the title.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.data.api.meta.TagData;
import com.calsalor.yiyoushuo.ui.fragment.game.GameTagsFragment;

public class GameTagsActivity extends BaseTitleBarActivity {

    private String gameName;

    public static void start(Context context, String gameName, TagData[] tagDatas) {
        Bundle args = new Bundle();
        args.putString("arg_game_name", gameName);
        // The tag array is stored as a Serializable extra, so its elements must be serializable
        // for the launch to succeed.
        args.putSerializable("arg_tag_list", tagDatas);
        Intent intent = new Intent(context, GameTagsActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Bundle args = getIntent().getExtras();
        if(args != null) {
            // Read here because createFragment runs within super.onCreate, before initTitleBar
            // uses the name; missing extras leave the name null and pass null arguments to the
            // fragment.
            gameName = args.getString("arg_game_name");
        }
        return GameTagsFragment.newInstance(args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(gameName);
    }



}
