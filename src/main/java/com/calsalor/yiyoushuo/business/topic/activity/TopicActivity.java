/*
 * Starts a topic page by putting either "TOPIC" with a name or "TOPIC_ID" with an id into the
 * intent. createFragment passes these extras unchanged to TopicFragment.
 */
package com.calsalor.yiyoushuo.business.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;
import com.calsalor.yiyoushuo.business.topic.fragment.TopicFragment;

/**
 * Hosts TopicFragment for one topic, given by name or by id; the fragment draws its own toolbar.
 */
public class TopicActivity extends BaseTitleBarActivity {

    public static void start(Context context, String topic) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("TOPIC", topic);
        context.startActivity(intent);
    }

    /**
     * An int id is widened to long and resolves to this overload, since the String overload cannot
     * accept it.
     */
    public static void start(Context context, long topicId) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("TOPIC_ID", topicId);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        return TopicFragment.newInstance(getIntent().getExtras());
    }

    @Override
    protected View inflateTitleBar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
