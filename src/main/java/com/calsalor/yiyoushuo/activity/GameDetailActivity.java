/*
 * Shows a game's detail fragment full-screen with no shared title bar, and passes launch extras
 * straight through as the fragment's arguments.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.game.GameDetailFragment;
import com.calsalor.yiyoushuo.widget.StatusBarHelper;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerHost;

public class GameDetailActivity extends BaseActivity implements JCVideoPlayerHost {

    /**
     * The index of the page path travels as an int extra, and arg_load_on_start is always true, so
     * the fragment receives these exact keys.
     */
    public static void launch(Context context,
                              String gameId,
                              int pagePathIndex) {
        Bundle extras = new Bundle();

        extras.putBoolean("arg_load_on_start", true);

        extras.putString("arg_game_id", gameId);

        extras.putInt("arg_page_path", pagePathIndex);

        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtras(extras);

        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        return GameDetailFragment.newInstance(getIntent().getExtras());
    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup container) {
        // Returning null leaves only the fragment container in the root layout, so the fragment
        // must draw its own header.
        return null;
    }

    @Override
    protected void applyStatusBarColor() {
        // Alpha 255 makes the white status bar fully opaque.
        StatusBarHelper.setColorWithAlpha(this, ContextCompat.getColor(this, R.color.white), 255);
    }
}
