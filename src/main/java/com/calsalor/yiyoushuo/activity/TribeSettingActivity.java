/*
 * Settings screen for a single tribe. start() puts the tribe id into the launching intent under
 * "arg_tribe_id", and createFragment() hands the intent extras to TribeSettingFragment.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.tribe.TribeSettingFragment;

public class TribeSettingActivity extends BaseActivity {
    public static void start(Context context, String tribeId) {
        Intent intent = new Intent(context, TribeSettingActivity.class);
        intent.putExtra("arg_tribe_id", tribeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar("圈子设置");
    }

    @Override
    public Fragment createFragment() {
        // The whole extras bundle is forwarded, so the fragment reads arg_tribe_id from it;
        // getExtras() yields null if the activity was started without extras.
        return TribeSettingFragment.newInstance(getIntent().getExtras());
    }
}
