package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.business.UserHomeFragment;
import com.calsalor.yiyoushuo.util.StringUtil;

/**
 * A user's home page: hosts UserHomeFragment, which draws its own collapsing toolbar, so no title
 * bar is added here.
 */
public class UserHomeActivity extends BaseTitleBarActivity {

    public static void launch(Context context, long userId) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra("arg_user_id", userId);
        context.startActivity(intent);
    }

    /** The IM passes user ids as strings. */
    public static void launch(Context context, String userId) {
        // An id that does not parse becomes 0.
        launch(context, StringUtil.parseLong(userId, 0L));
    }

    public static void start(Context context, long userId) {
        launch(context, userId);
    }

    @Override
    protected View inflateTitleBar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public Fragment createFragment() {
        Bundle bundle = new Bundle();
        // Only the user id is passed on; other extras are dropped. A missing id gives 0.
        bundle.putLong("arg_user_id", getIntent().getLongExtra("arg_user_id", 0L));
        return UserHomeFragment.newInstance(bundle);
    }
}
