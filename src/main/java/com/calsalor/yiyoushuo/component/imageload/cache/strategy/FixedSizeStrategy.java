/*
 * Size step of 720 px, chosen when the target's longest side is over half the screen width. On a
 * 1080 px screen a 600 px target gets 720 and a 500 px one gets the default.
 */
package com.calsalor.yiyoushuo.component.imageload.cache.strategy;

import com.calsalor.yiyoushuo.component.imageload.cache.ImageLoadStrategy;
import com.calsalor.yiyoushuo.util.ScreenUtils;

public class FixedSizeStrategy implements ImageSizeStrategy {

    static final int SIZE = 720;

    @Override
    public int getSize() {
        return SIZE;
    }

    @Override
    public int selectSize(int maxSize) {
        return maxSize > ScreenUtils.getScreenWidth() / 2 ? getSize() : ImageLoadStrategy.defaultSize;
    }
}
