/*
 * Size step of the full screen width, chosen when the target's longest side is over
 * FixedSizeStrategy's 720. An 800 px target gets the screen width; exactly 720 gets the default.
 */
package com.calsalor.yiyoushuo.component.imageload.cache.strategy;

import com.calsalor.yiyoushuo.component.imageload.cache.ImageLoadStrategy;
import com.calsalor.yiyoushuo.util.ScreenUtils;

public class ScreenSizeStrategy implements ImageSizeStrategy {

    @Override
    public int getSize() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int selectSize(int maxSize) {
        return maxSize > FixedSizeStrategy.SIZE ? getSize() : ImageLoadStrategy.defaultSize;
    }
}
