/*
 * Hosts GameGiftListFragment in a plain fragment layout and passes the launching Intent's extras
 * unchanged as the fragment's arguments, so the caller must supply the game info keys the fragment
 * reads.
 */
package com.calsalor.yiyoushuo.business.detail.gift;

import android.os.Bundle;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;

public class GameGiftListActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        Bundle args = getIntent().getExtras();

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_layout, GameGiftListFragment.newInstance(args))
                .commitAllowingStateLoss();
    }

}
