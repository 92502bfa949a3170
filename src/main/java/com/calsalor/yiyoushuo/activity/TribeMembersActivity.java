/*
 * Shows the members of one tribe. start stores the tribe id under "arg_tribe_id", createFragment
 * forwards all extras to TribeMembersFragment, and onCreate adds a toolbar with a fixed title.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.tribe.TribeMembersFragment;

public class TribeMembersActivity extends BaseActivity {

    public static void start(Context context, String tribeId) {
        Intent intent = new Intent(context, TribeMembersActivity.class);
        intent.putExtra("arg_tribe_id", tribeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is set up only after super.onCreate has completed the base activity's setup.
        setupToolbar("圈子成员");
    }

    @Override
    public Fragment createFragment() {
        return TribeMembersFragment.newInstance(getIntent().getExtras());
    }
}
