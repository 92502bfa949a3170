/*
 * Static entry points that pass each call to the matching ImageLoader2.with, so callers get an
 * ImageLoader2 bound to the same fragment, activity or context.
 */
package com.calsalor.yiyoushuo.app.utils.imageload;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Another entry to ImageLoader2 used by older screens.
 */
public class ImageLoader3 {

    public static ImageLoader2 with(Fragment fragment) {
        return ImageLoader2.with(fragment);
    }

    public static ImageLoader2 with(Activity activity) {
        return ImageLoader2.with(activity);
    }

    public static ImageLoader2 with(Context context) {
        return ImageLoader2.with(context);
    }
}
