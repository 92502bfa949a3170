package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.business.gamelist.UserRecGameListFragment;

/**
 * The players' recommendation list, opened from the home feed's icon entrance.
 */
public class UserRecGameListActivity extends BaseTitleBarActivity {

    /**
     * Needs no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserRecGameListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("玩家推荐");
    }

    @Override
    public Fragment createFragment() {
        // A new list fragment for each created activity.
        return new UserRecGameListFragment();
    }
}
