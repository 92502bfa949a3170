/*
 * Wraps a Glide RequestManager with one load method per kind of picture. Most of them end in three
 * paths: a center crop, a circle crop or a rounded-corner crop, each starting from a request with
 * a colored placeholder. The download method fetches a bitmap without a view and reports to an
 * ImageLoadCallback. The lifecycle of the RequestManager given to the constructor decides when its
 * requests are cleared.
 */
package com.calsalor.yiyoushuo.app.utils.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calsalor.yiyoushuo.component.imageload.request.BaseImageBuilder;

/**
 * Image loading of the older screens: one call per kind of picture (plain, avatar, cover, icon,
 * rounded), done with Glide bound to the caller's lifecycle.
 */
public class ImageLoader {

    /**
     * download calls onLoadStart first, then either onLoadSuccess or onLoadFailed, then
     * onLoadFinish.
     */
    public interface ImageLoadCallback {
        void onLoadStart();

        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFailed(String url, Exception e);

        void onLoadFinish();
    }

    /**
     * Set by subclasses through the constructor; its lifecycle owner governs every request made
     * here.
     */
    protected final RequestManager glide;

    protected ImageLoader(RequestManager glide) {
        this.glide = glide;
    }

    /**
     * Package-private helpers that bind a RequestManager to a fragment, activity or context
     * lifecycle.
     */
    static RequestManager manager(Fragment fragment) {
        return Glide.with(fragment);
    }

    static RequestManager manager(Activity activity) {
        return Glide.with(activity);
    }

    static RequestManager manager(Context context) {
        return Glide.with(context);
    }

    private RequestBuilder<Drawable> request(String url) {
        // Each request asks BaseImageBuilder for its placeholder color, so the plain, circle and
        // rounded loads share the same placeholder colors.
        return glide.load(url).placeholder(new ColorDrawable(BaseImageBuilder.nextPlaceholderColor()));
    }

    public void load(String url, ImageView view) {
        // The image fills the view and is cropped at the edges to keep its aspect ratio.
        request(url).transform(new CenterCrop()).into(view);
    }

    /**
     * circle: crop to a circle.
     */
    public void load(String url, ImageView view, boolean circle) {
        // false falls back to the plain center-crop load.
        if (circle) {
            request(url).transform(new CircleCrop()).into(view);
        } else {
            load(url, view);
        }
    }

    public void load(String url, ImageView view, int placeholderRes) {
        // Uses the given drawable resource as the placeholder instead of the generated color.
        glide.load(url).placeholder(placeholderRes).transform(new CenterCrop()).into(view);
    }

    public void loadImage(String url, ImageView view) {
        load(url, view);
    }

    public void loadImage(String url, ImageView view, boolean circle) {
        load(url, view, circle);
    }

    /**
     * Avatar, cover and icon names all end in the same load paths, with no setting of their own.
     */
    public void loadAvatar(String url, ImageView view, boolean circle) {
        load(url, view, circle);
    }

    public void displayAvatar(String url, ImageView view, boolean circle) {
        load(url, view, circle);
    }

    public void loadCover(String url, ImageView view) {
        load(url, view);
    }

    public void loadIcon(String url, ImageView view) {
        load(url, view);
    }

    public void display(String url, ImageView view) {
        load(url, view);
    }

    public void displayImage(String url, ImageView view) {
        load(url, view);
    }

    public void loadRounded(String url, ImageView view, int radius) {
        // Center crop runs before the corner rounding; Math.max turns a radius of 0 or less into
        // 1, so the corner value is always positive.
        request(url).transform(new CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(Math.max(1, radius))).into(view);
    }

    public void loadRoundedImage(String url, ImageView view, int radius) {
        loadRounded(url, view, radius);
    }

    public void loadRoundImage(String url, ImageView view, int radius) {
        loadRounded(url, view, radius);
    }

    public void loadRound(String url, ImageView view, int radius) {
        loadRounded(url, view, radius);
    }

    public void loadRoundCorner(String url, ImageView view, int radius) {
        loadRounded(url, view, radius);
    }

    /**
     * Fetches the bitmap without showing it; the callback gets start, result and finish.
     */
    public void download(final String url, final ImageLoadCallback callback) {
        // Called synchronously, before Glide starts the request.
        callback.onLoadStart();
        // A CustomTarget without a size asks Glide for the bitmap at its original size.
        glide.asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onLoadSuccess(url, resource);
                // onLoadFinish follows the result in both the success path and the failure path.
                callback.onLoadFinish();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Glide hands over only an error drawable, so an Exception naming the url is built
                // for the callback.
                callback.onLoadFailed(url, new Exception("load failed: " + url));
                callback.onLoadFinish();
            }

            // No callback runs here, so a request cleared before it completes ends without
            // onLoadFinish.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
