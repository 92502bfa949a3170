/*
 * Extends the base loader with a bitmap load that reports to a callback instead of drawing into a
 * view. Each static with method builds one around the Glide request manager obtained from a
 * fragment, an activity or a context. The load method calls onImageLoadStart first. It then calls
 * onImageLoaded or onImageLoadFailed, and each of those is followed by onImageLoadEnd.
 */
package com.calsalor.yiyoushuo.app.utils.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * ImageLoader plus sized bitmap loads reported to a callback (used by ImageGrid).
 */
public class ImageLoader2 extends ImageLoader {

    public interface ImageLoadCallback {
        void onImageLoadStart();

        void onImageLoaded(String url, Bitmap bitmap);

        void onImageLoadFailed(String url, Exception e);

        void onImageLoadEnd();
    }

    ImageLoader2(RequestManager glide) {
        super(glide);
    }

    public static ImageLoader2 with(Fragment fragment) {
        return new ImageLoader2(manager(fragment));
    }

    public static ImageLoader2 with(Activity activity) {
        return new ImageLoader2(manager(activity));
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(manager(context));
    }

    /**
     * onImageLoadStart runs on the calling thread before the Glide request is made. The failure
     * callback gets a new exception that carries only the URL, not Glide's own cause.
     */
    public void load(final String url, int width, int height, final ImageLoadCallback callback) {
        callback.onImageLoadStart();
        // The target asks Glide for a bitmap of width by height, centre-cropped to fill that size.
        glide.asBitmap().load(url).centerCrop().into(new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onImageLoaded(url, resource);
                callback.onImageLoadEnd();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onImageLoadFailed(url, new Exception("load failed: " + url));
                callback.onImageLoadEnd();
            }

            // A cleared request reports nothing, so onImageLoadEnd is not called when the load is
            // cleared before it finishes.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
