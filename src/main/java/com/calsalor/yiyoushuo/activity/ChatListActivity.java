/*
 * Shows the IM library's conversation list under a toolbar with a back button.
 */
package com.calsalor.yiyoushuo.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import io.rong.imkit.fragment.ConversationListFragment;

public class ChatListActivity extends BaseActivity {

    @Override
    public Fragment createFragment() {
        return new ConversationListFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is set up after super.onCreate, once the title bar exists.
        setupToolbar("会话列表", true);
    }
}
