/*
 * Opens one tribe page. The launch and start overloads all put a long tribe id into the intent,
 * and createFragment passes the extras to TribeDetailFragment.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.tribe.TribeDetailFragment;
import com.calsalor.yiyoushuo.util.StringUtil;

/**
 * One tribe's page: TribeDetailFragment with its own toolbar, reading "arg_tribe_id".
 */
public class TribeDetailActivity extends BaseActivity {

    public static void launch(Context context, long tribeId) {
        Intent intent = new Intent(context, TribeDetailActivity.class);
        intent.putExtra("arg_tribe_id", tribeId);
        context.startActivity(intent);
    }

    /**
     * Same as launch.
     */
    public static void start(Context context, long tribeId) {
        launch(context, tribeId);
    }

    /**
     * The string is converted by StringUtil.parseLong with 0 as its second argument, then launched
     * like a numeric id.
     */
    public static void start(Context context, String tribeId) {
        launch(context, StringUtil.parseLong(tribeId, 0));
    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public Fragment createFragment() {
        // The extras carry the long "arg_tribe_id" that the fragment reads.
        return TribeDetailFragment.newInstance(getIntent().getExtras());
    }
}
