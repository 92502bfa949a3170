/*
 * Hosts QuickReplyFragment under a title bar whose right-hand button sends the reply. start packs
 * the reply info and the comment type into the intent, and createFragment passes all extras on to
 * the fragment. The title-bar button forwards clicks to the fragment, and the fragment turns that
 * button on and off through setSendEnabled.
 */
package com.calsalor.yiyoushuo.business.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.ui.callback.SendEnabledCallback;

import java.io.Serializable;

public class QuickReplyActivity extends BaseTitleBarActivity implements View.OnClickListener, SendEnabledCallback {

    private String title = "评论";
    private Fragment contentFragment;

    public static void start(Context context, Serializable info, int type) {
        Intent intent = new Intent(context, QuickReplyActivity.class);
        intent.putExtra("arg_publish_info", info);
        intent.putExtra("arg_comment_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(title);
    }

    @Override
    public Fragment createFragment() {
        Bundle bundle = getIntent().getExtras();
        title = "回复评论";
        contentFragment = QuickReplyFragment.newInstance(bundle);
        return contentFragment;
    }

    @Override
    protected View inflateTitleBar(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_publish_title, parent, false);
        View submitView = view.findViewById(R.id.iv_toolbar_right);
        submitView.setOnClickListener(this);
        // The send button starts enabled and stays so until the fragment's text watcher or a send
        // changes it.
        submitView.setEnabled(true);
        return view;
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first and the back navigation itself waits 150 ms. The fragment's
        // success path also closes the screen through this method.
        KeyboardUtils.hideKeyboard(this, contentContainer);
        contentContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                QuickReplyActivity.super.onBackPressed();
            }
        }, 150);
    }

    @Override
    public void onClick(View v) {
        // Clicks reach the fragment only if it implements SendClickListener. The keyboard is
        // hidden before the send starts.
        if (contentFragment instanceof SendClickListener) {
            KeyboardUtils.hideKeyboard(this, contentContainer);
            ((SendClickListener) contentFragment).bindTitleBar(v);
        }
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        findViewById(R.id.iv_toolbar_right).setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideKeyboard(this, contentContainer);
    }

    public interface SendClickListener {
        void bindTitleBar(View view);
    }
}
