package com.calsalor.yiyoushuo.component.imageload;

import android.graphics.drawable.Drawable;

/**
 * Result of a load that does not go into a view (see request.UrlImageBuilder).
 */
public interface ImageLoadCallback {

    /**
     * ImageLoadListener extends this interface and adds nothing to these two methods.
     */
    void onImageLoadFailed(String url, Exception e);

    void onImageLoaded(String url, Drawable drawable);
}
