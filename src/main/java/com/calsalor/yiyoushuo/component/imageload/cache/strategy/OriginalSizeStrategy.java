/*
 * Step for the original image (size 0), chosen only when the target's longest side exceeds the
 * screen width, for example over 1080 px on a 1080 px screen.
 */
package com.calsalor.yiyoushuo.component.imageload.cache.strategy;

import com.calsalor.yiyoushuo.component.imageload.cache.ImageLoadStrategy;
import com.calsalor.yiyoushuo.util.ScreenUtils;

public class OriginalSizeStrategy implements ImageSizeStrategy {

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public int selectSize(int maxSize) {
        return maxSize > ScreenUtils.getScreenWidth() ? getSize() : ImageLoadStrategy.defaultSize;
    }
}
