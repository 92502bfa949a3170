/*
 * Hosts the fragment for completing user info under a fixed title, with the back button shown.
 */
package com.calsalor.yiyoushuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.user.ComplementUserInfoFragment;

public class ComplementUserInfoActivity extends BaseTitleBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.complement_userinfo_title));
    }


    @Override
    public Fragment createFragment() {
        return new ComplementUserInfoFragment();
    }

    public static void start(Activity activity) {
        // A null activity makes start do nothing instead of failing.
        if(activity == null)
            return;
        activity.startActivity(new Intent(activity, ComplementUserInfoActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class, which forwards the result to the share API.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
