/*
 * Hosts the coin fragment under a fixed title with the back button shown.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.user.MyCoinFragment;

public class MyCoinActivity extends BaseTitleBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCoinActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarWithBackVisibility("我的说币", true);
    }

    @Override
    public Fragment createFragment() {
        // Takes no launch extras, so every start opens the same view.
        return MyCoinFragment.newInstance();
    }

}
