/*
 * Feeds players into the icon-and-name row: the avatar is the icon and the nickname the name. A
 * tap opens the home page for the player's id.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.data.entity.user.UserListItemEntity;

import java.util.List;

/**
 * Active players in a row; a tap opens the player's home page.
 */
public class HotPlayerAdapter extends IconNameAdapter<UserListItemEntity> {

    public HotPlayerAdapter(Fragment fragment, List<UserListItemEntity> players) {
        super(fragment, players);
    }

    @Override
    String getIcon(UserListItemEntity item) {
        return item.getAvatar();
    }

    @Override
    String getName(UserListItemEntity item) {
        return item.getNickname();
    }

    @Override
    void onItemClick(View view, UserListItemEntity item) {
        UserHomeActivity.start(view.getContext(), item.getId());
    }
}
