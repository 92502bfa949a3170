/*
 * Shows the settings fragment under the title 设置.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.setting.SettingFragment;

/**
 * The app settings (SettingFragment).
 */
public class SettingActivity extends BaseTitleBarActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("设置");
    }

    @Override
    public Fragment createFragment() {
        // A new fragment is made on each call, with no arguments from the intent.
        return SettingFragment.newInstance();
    }
}
