/*
 * Opens the post editor for one target: a topic name, a game id or a tribe id. Each start method
 * puts that target's key and the with-video flag into the intent. createFragment passes all extras
 * unchanged to WriteDynamicFragment and keeps the fragment, so the send button set up in onCreate
 * can call submit on that same instance.
 */
package com.calsalor.yiyoushuo.business.post.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;

/**
 * 发布动态: a short post of text with pictures, or with one video, to a game, a tribe or a topic.
 */
public class WriteDynamicActivity extends BaseTitleBarActivity {

    private WriteDynamicFragment fragment;

    public static void startWithTopic(Context context, String topic, boolean withVideo) {
        Intent intent = new Intent(context, WriteDynamicActivity.class);
        // Only the key for the chosen target is set, so the fragment finds the other target keys
        // absent.
        intent.putExtra("arg_carry_topic", topic);
        intent.putExtra("arg_with_video", withVideo);
        context.startActivity(intent);
    }

    public static void startWithGame(Context context, long gameId, boolean withVideo) {
        Intent intent = new Intent(context, WriteDynamicActivity.class);
        intent.putExtra("arg_game_id", gameId);
        intent.putExtra("arg_with_video", withVideo);
        context.startActivity(intent);
    }

    public static void startWithTribe(Context context, long tribeId, boolean withVideo) {
        Intent intent = new Intent(context, WriteDynamicActivity.class);
        intent.putExtra("arg_tribe_id", tribeId);
        intent.putExtra("arg_with_video", withVideo);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        fragment = WriteDynamicFragment.newInstance(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler reads the fragment field at tap time and submits through the instance stored
        // by createFragment.
        findViewById(R.id.tv_send_post).setOnClickListener(v -> fragment.submit());
    }

    @Override
    protected View inflateTitleBar(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.title_write_post, container, false);
    }
}
