package com.calsalor.yiyoushuo.app.utils.imageload;

/**
 * Another entry to ImageLoader2 used by older screens (the with methods of ImageLoader3).
 */
public class ImageLoaders extends ImageLoader3 {
}
