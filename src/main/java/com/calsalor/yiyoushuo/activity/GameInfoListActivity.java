/*
 * Shows information for one game, passed as a Serializable extra, in a GameInfoFragment, with the
 * game's name as the toolbar title.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.ui.fragment.game.GameInfoFragment;

public class GameInfoListActivity extends BaseActivity {
    private GameInfoEntity gameInfo;

    public static void launch(Context context, GameInfoEntity gameInfo) {
        Intent intent = new Intent(context, GameInfoListActivity.class);
        intent.putExtra("arg_game_info", gameInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extra is read before super.onCreate because that call invokes createFragment, which
        // needs gameInfo to be set already.
        gameInfo = (GameInfoEntity) intent.getSerializableExtra("arg_game_info");
        super.onCreate(savedInstanceState);


        // A missing extra leaves gameInfo null, which makes this call throw.
        setupToolbar(gameInfo.getName(), true);
    }

    @Override
    public Fragment createFragment() {
        return GameInfoFragment.newInstance(gameInfo);
    }
}
