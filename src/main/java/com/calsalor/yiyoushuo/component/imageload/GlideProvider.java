/*
 * Returns the Glide singleton for the context's application, not a lifecycle-bound request
 * manager.
 */
package com.calsalor.yiyoushuo.component.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The app-wide Glide instance.
 */
public class GlideProvider {

    public static Glide with(Context context) {
        return Glide.get(context);
    }
}
