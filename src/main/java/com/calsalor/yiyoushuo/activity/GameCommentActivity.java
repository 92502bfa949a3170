/*
 * Opens the new game comment fragment for a fixed game id.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.game.NewGameCommentFragment;

public class GameCommentActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, GameCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Bundle bundle = new Bundle();
        // The game id is a hard-coded literal, so every launch shows the comments of the same
        // game.
        bundle.putString("arg_game_id", "701");
        return NewGameCommentFragment.newInstance(bundle);
    }
}
