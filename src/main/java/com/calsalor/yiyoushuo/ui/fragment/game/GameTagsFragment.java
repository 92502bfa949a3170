/*
 * Lists the names of a game's tags in a plain ListView, and tapping a row opens
 * GameDisplayActivity for that tag's name and id.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.data.api.meta.TagData;

/**
 * All tags of a game (arg_tag_list); a tag opens the games that carry it.
 */
public class GameTagsFragment extends Fragment {

    public static Fragment newInstance(Bundle args) {
        GameTagsFragment fragment = new GameTagsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a TagData array under arg_tag_list. Missing arguments or a
        // missing array fail with a NullPointerException here or on the next line.
        TagData[] tags = (TagData[]) getArguments().getSerializable("arg_tag_list");
        // names is built parallel to tags, so one list position indexes both: with tags A and B,
        // tapping row 1 opens B.
        String[] names = new String[tags.length];
        for (int i = 0; i < tags.length; i++) {
            names[i] = tags[i].getName();
        }
        final TagData[] tagList = tags;
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) ->
                GameDisplayActivity.startTyped(getActivity(), tagList[position].getName(), tagList[position].getId()));
        return listView;
    }
}
