package com.calsalor.yiyoushuo.ui.fragment.game.contract;

import com.calsalor.yiyoushuo.data.entity.ShareEntity;

/**
 * View side of the older game detail screen.
 */
public interface GameDetailView {

    void showToast(String message);

    void shareGame(ShareEntity entity);

    /**
     * Receives the tribe id that was passed to joinTribe.
     */
    void openTribeDetail(String tribeId);
}
