/*
 * Opens the level fragment under a title bar titled 我的等级.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.user.MyLevelFragment;

/**
 * The signed-in user's level and tasks (MyLevelFragment).
 */
public class MyLevelActivity extends BaseTitleBarActivity {

    /**
     * The intent carries no extras, so the fragment gets no arguments from here.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyLevelActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("我的等级");
    }

    @Override
    public Fragment createFragment() {
        // A new fragment is made on each call.
        return MyLevelFragment.newInstance();
    }
}
