/*
 * Feeds GameItemEntity data into the icon-and-name row: icon and name come from the entity, and a
 * tap opens the game detail page for the item's id.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.data.entity.game.GameItemEntity;

import java.util.List;

/**
 * Games of a discover module in a row; a tap opens the game.
 */
public class GameModelAdapter extends IconNameAdapter<GameItemEntity> {

    public GameModelAdapter(Fragment fragment, List<GameItemEntity> games) {
        super(fragment, games);
    }

    @Override
    String getIcon(GameItemEntity item) {
        return item.getIcon();
    }

    @Override
    String getName(GameItemEntity item) {
        return item.getName();
    }

    @Override
    void onItemClick(View view, GameItemEntity item) {
        // The value 6 is passed unchanged as the detail page's third argument.
        GameDetailActivity.launch(view.getContext(), item.getId(), 6);
    }
}
