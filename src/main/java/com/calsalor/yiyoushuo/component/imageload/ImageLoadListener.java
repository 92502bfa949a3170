package com.calsalor.yiyoushuo.component.imageload;

/**
 * Same callback as ImageLoadCallback, under the name the download helpers use.
 */
public interface ImageLoadListener extends ImageLoadCallback {
}
