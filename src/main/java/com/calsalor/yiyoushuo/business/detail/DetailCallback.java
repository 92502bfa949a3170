/*
 * Lets the hosting screen ask a detail tab to scroll up and pass it freshly loaded game data.
 */
package com.calsalor.yiyoushuo.business.detail;

import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;

public interface DetailCallback {
    void scrollToTop();

    void onGameInfoLoaded(GameBaseResult gameBaseResult, GameDetailResult gameDetail);
}
