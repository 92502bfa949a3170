package com.calsalor.yiyoushuo.app.utils.imageload;

import androidx.fragment.app.Fragment;

/**
 * Another entry to ImageLoader2 used by older screens (the with methods of ImageLoader3).
 */
public class ImageLoaderFactory extends ImageLoader3 {

    /**
     * Same as with(fragment); every call returns a new ImageLoader2.
     */
    public static ImageLoader2 create(Fragment fragment) {
        return ImageLoader2.with(fragment);
    }
}
