/*
 * Shows the subject-list fragment under a fixed title and takes no launch extras.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.game.GameSubjectListFragment;

public class GameSubjectListActivity extends BaseTitleBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GameSubjectListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar exists at this point because createFragment returned a fragment during
        // super.onCreate.
        initTitleBar("精选专题");
    }

    @Override
    public Fragment createFragment() {
        return GameSubjectListFragment.newInstance();
    }
}
