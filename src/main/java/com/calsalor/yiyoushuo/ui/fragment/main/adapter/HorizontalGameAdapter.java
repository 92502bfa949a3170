package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.data.entity.game.GameItemEntity;

import java.util.List;

/**
 * Games of a discover collection in a row; a tap opens the game (as GameModelAdapter).
 */
public class HorizontalGameAdapter extends GameModelAdapter {

    /**
     * Icon, name and tap are GameModelAdapter's, including the value 6 given when a game is
     * opened.
     */
    public HorizontalGameAdapter(Fragment fragment, List<GameItemEntity> games) {
        super(fragment, games);
    }
}
