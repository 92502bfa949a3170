/*
 * Shows the hot-tribe list fragment with a title taken from the launch extras.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.tribe.HotTribeFragment;

/**
 * 更多圈子列表界面
 *
 */

public class MoreTribeActivity extends BaseTitleBarActivity {

    private String title;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, MoreTribeActivity.class);
        intent.putExtra("arg_discover_model_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title has already been set by createFragment during super.onCreate.
        initTitleBar(title);
    }

    @Override
    public Fragment createFragment() {
        // The title defaults to an empty string when the extra is absent, and the fragment
        // receives no arguments.
        title = getIntent().getExtras().getString("arg_discover_model_title", "");
        return HotTribeFragment.newInstance();
    }

}
