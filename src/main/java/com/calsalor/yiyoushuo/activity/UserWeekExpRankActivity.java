package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.user.UserExpRankFragment;

/**
 * This week's experience ranking of users (UserExpRankFragment).
 */
public class UserWeekExpRankActivity extends BaseTitleBarActivity {

    /**
     * Needs no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserWeekExpRankActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("周经验排行");
    }

    @Override
    public Fragment createFragment() {
        // A new ranking fragment for each created activity.
        return UserExpRankFragment.newInstance();
    }
}
