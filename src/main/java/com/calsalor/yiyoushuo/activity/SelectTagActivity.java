/*
 * Opens a tag selection screen that carries no intent extras. createFragment builds
 * SelectTagFragment without arguments, no title bar view is supplied, and the status bar is tinted
 * white instead of the base colour.
 */
package com.calsalor.yiyoushuo.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.main.SelectTagFragment;
import com.calsalor.yiyoushuo.widget.StatusBarTinter;

public class SelectTagActivity extends BaseActivity {

    public static void start(Activity activity){
        // With a null activity, start silently does nothing instead of building an intent with no
        // context.
        if (activity==null) return;
        Intent intent = new Intent(activity,SelectTagActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public Fragment createFragment() {
        // No bundle is passed, so the fragment receives no launch data from this activity.
        return SelectTagFragment.newInstance();
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarTinter.tintStatusBar(this, ContextCompat.getColor(this,R.color.white));
    }
}
