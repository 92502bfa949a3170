/*
 * Size step of half the screen width, chosen for every target with a positive longest side; on a
 * 1080 px screen each such target gets 540.
 */
package com.calsalor.yiyoushuo.component.imageload.cache.strategy;

import com.calsalor.yiyoushuo.component.imageload.cache.ImageLoadStrategy;
import com.calsalor.yiyoushuo.util.ScreenUtils;

public class HalfSizeStrategy implements ImageSizeStrategy {

    @Override
    public int getSize() {
        return ScreenUtils.getScreenWidth() / 2;
    }

    @Override
    public int selectSize(int maxSize) {
        return maxSize > 0 ? getSize() : ImageLoadStrategy.defaultSize;
    }
}
