/*
 * Activity that shows the H5 game list under a title bar. start passes a title extra. onCreate
 * reads that extra and sets up the title bar only when it is non-empty, and createFragment
 * supplies the list fragment.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;
import com.calsalor.yiyoushuo.util.StringUtil;

public class H5GameListActivity extends BaseTitleBarActivity {

    private String title;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, H5GameListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are absent when the activity is launched without start. In that case title stays
        // null and initTitleBar is skipped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
        }

        if (StringUtil.isNotEmpty(title)) {
            initTitleBar(title);
        }
    }

    @Override
    public Fragment createFragment() {
        // A fresh fragment with empty arguments is created each time; the fragment reads no
        // arguments.
        return H5GameListFragment.newInstance(new Bundle());
    }
}
