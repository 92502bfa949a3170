/*
 * Shows the hot tribe list fragment under a toolbar titled with the hot_tribe string, with a back
 * button.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.tribe.HotTribeFragment;

/**
 * 热门部落页面
 */
public class HotTribeActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, HotTribeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The single-argument setupToolbar shows the back icon.
        setupToolbar(getString(R.string.hot_tribe));
    }

    @Override
    public Fragment createFragment() {
        return HotTribeFragment.newInstance();
    }
}
