/*
 * Opens the hot-games ranking screen: launch starts it with an explicit Intent, onCreate titles
 * the toolbar from the hot_game string resource, and createFragment supplies a new HotGameFragment
 * as its content.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.game.HotGameFragment;

/**
 * 榜单
 */

public class HotGameActivity extends BaseActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, HotGameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar(getString(R.string.hot_game));
    }

    @Override
    public Fragment createFragment() {
        return HotGameFragment.newInstance();
    }
}
