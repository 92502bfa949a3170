package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.message.MyMessageFragmentNew;

/**
 * The message centre (MyMessageFragmentNew): unread dots of replies, likes and system messages,
 * reloaded each time the screen comes back to the front.
 */
public class MyMessageActivity extends BaseTitleBarActivity {

    /**
     * Set by createFragment, which runs during super.onCreate, so it is non-null by onResume.
     */
    private MyMessageFragmentNew fragment;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("我的消息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, including the first, so the unread dots stay current.
        fragment.loadMessages();
    }

    @Override
    public Fragment createFragment() {
        fragment = new MyMessageFragmentNew();
        return fragment;
    }
}
