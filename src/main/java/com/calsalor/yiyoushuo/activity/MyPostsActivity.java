/*
 * Lists the signed-in user's posts under the title 我的动态.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.ui.fragment.user.UserPostListFragment;

/**
 * The signed-in user's own posts (UserPostListFragment).
 */
public class MyPostsActivity extends BaseTitleBarActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyPostsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("我的动态");
    }

    @Override
    public Fragment createFragment() {
        // The user id is read once, when the fragment is made, and false and 1 are passed as they
        // stand to UserPostListFragment.newInstance.
        return UserPostListFragment.newInstance(UserManager.getInstance().getUserId(), false, 1);
    }
}
