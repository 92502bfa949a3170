/*
 * Builds the detail tab's view from data it reads off the parent TopicFragment. The description
 * goes into a text view, and the active users go into a MultiTypeAdapter list bound by
 * TopicAvtiveViewHolder. The title comes from newInstance and is handed to the pager through
 * TitleProvider.
 */
package com.calsalor.yiyoushuo.business.topic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.topic.title.TitleProvider;
import com.calsalor.yiyoushuo.business.topic.viewholder.TopicAvtiveViewHolder;
import com.calsalor.yiyoushuo.data.api.meta.ActiveUserData;
import com.calsalor.yiyoushuo.data.api.meta.TopicEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The "detail" tab: the topic's description and its most active users, read from the topic the
 * parent TopicFragment has loaded.
 */
public class TopicDetailsFragment extends Fragment implements TitleProvider {

    /**
     * The title is held only in this field, not in the fragment arguments, so a fragment the
     * system recreates through the no-argument constructor has the empty default.
     */
    private String title = "";

    public static TopicDetailsFragment newInstance(String title) {
        TopicDetailsFragment fragment = new TopicDetailsFragment();
        fragment.title = title;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topic_details, container, false);
        TextView desc = (TextView) rootView.findViewById(R.id.tv_topic_desc);
        RecyclerView users = (RecyclerView) rootView.findViewById(R.id.rv_active_users);
        users.setLayoutManager(new LinearLayoutManager(getContext()));
        List<Object> items = new ArrayList<>();
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(ActiveUserData.class, new TopicAvtiveViewHolder(getContext()));
        users.setAdapter(adapter);

        // The topic is read once, at view creation. If the parent is not a TopicFragment or its
        // topicEntity is still null, the description and the list stay empty, and this method does
        // not fill them later.
        TopicEntity topic = getParentFragment() instanceof TopicFragment
                ? ((TopicFragment) getParentFragment()).topicEntity : null;
        if (topic != null && topic.getTopic() != null) {
            desc.setText(topic.getTopic().getDesc());
            if (topic.getTopicActiveUsers() != null) {
                // No notify call is needed because the list is filled before the view is returned
                // and laid out.
                items.addAll(Arrays.asList(topic.getTopicActiveUsers()));
            }
        }
        return rootView;
    }

    @Override
    public CharSequence getTopicTitle() {
        return title;
    }
}
