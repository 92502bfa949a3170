package com.calsalor.yiyoushuo.component.imageload.cache.strategy;

/**
 * One size step of the sized image URLs.
 */
public interface ImageSizeStrategy {

    /**
     * The side length this step loads (0 = the original image).
     */
    int getSize();

    /**
     * The size to load for a target whose longest side is maxSize, or ImageLoadStrategy.defaultSize
     * when this step does not fit.
     */
    int selectSize(int maxSize);
}
