/*
 * Launch screen that shows the fragment from SplashFragment.newInstance() inside BaseActivity. It
 * adds no title bar, and its result handling, service setup and status bar coloring overrides are
 * left empty.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.ui.fragment.launch.SplashFragment;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void initServices() {

    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup container) {
        // Supplies no title bar view for the splash screen.
        return null;
    }

    @Override
    public Fragment createFragment() {
        return SplashFragment.newInstance();
    }

    @Override
    protected void applyStatusBarColor() {

    }
}
