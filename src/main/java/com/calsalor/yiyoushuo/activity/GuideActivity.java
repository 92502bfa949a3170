/*
 * Shows the guide fragment full-screen, with no title bar and no status bar color change.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.ui.fragment.launch.GuideFragment;

public class GuideActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        return GuideFragment.newInstance();
    }


    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup container) {
        // Null drops the shared title bar, so the guide fills the screen.
        return null;
    }

    /**
     * An empty override leaves the status bar as the theme sets it.
     */
    @Override
    protected void applyStatusBarColor() {

    }
}
