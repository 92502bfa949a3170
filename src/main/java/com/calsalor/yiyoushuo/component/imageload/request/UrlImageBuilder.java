/*
 * Builds an ImageSource from a URL together with a bare Glide target and listener, for loads that
 * deliver the drawable to an ImageLoadCallback instead of a view. The target reports a fixed size
 * at once, and the listener consumes both outcomes, so results reach the caller only through the
 * callback. A relative path is turned into a full URL when the builder is created.
 */
package com.calsalor.yiyoushuo.component.imageload.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.calsalor.yiyoushuo.component.imageload.ImageLoadCallback;
import com.calsalor.yiyoushuo.component.imageload.ImageSource;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.util.StringUtil;

public class UrlImageBuilder {

    /**
     * Zero means not set; createTarget turns it into Glide's original-size request.
     */
    private int width = 0;
    private int height = 0;
    private boolean cacheEnabled = true;
    private String url;
    private boolean lowPriority = false;
    private ImageLoadCallback listener;

    protected UrlImageBuilder(String str) {
        // Strings StringUtil.isHttpUrl accepts are kept as they are; anything else goes through
        // ApiUrls.resolveUrl.
        if (StringUtil.isHttpUrl(str)) {
            this.url = str;
        } else {
            this.url = ApiUrls.resolveUrl(str);
        }
    }


    public static UrlImageBuilder create(String url) {
        return new UrlImageBuilder(url);
    }

    public UrlImageBuilder setHeight(int height) {
        this.height = height;
        return this;
    }


    public ImageSource build() {
        ImageSource imageSource = ImageSource.forUrl(url);
        // The cache and low-priority flags go onto the source as its webp and skip-animation
        // settings; the dimensions stay on the builder and reach Glide only through createTarget.
        imageSource.setUseWebp(cacheEnabled);
        imageSource.setSkipAnimation(lowPriority);
        return imageSource;
    }


    public com.bumptech.glide.request.target.Target<Drawable> createTarget() {
        // Integer.MIN_VALUE requests the original size
        int realWidth = width == 0 ? Integer.MIN_VALUE : width;
        // With setHeight(400) and no width, the target reports Integer.MIN_VALUE by 400.
        int realHeight = height == 0 ? Integer.MIN_VALUE : height;

        return new SizedTarget(realWidth, realHeight);
    }

    public com.bumptech.glide.request.RequestListener<Drawable> createListener() {

        return new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onImageLoadFailed(url, e);
                }
                // Returning true tells Glide the listener has handled the result, so the target's
                // own result callbacks are not invoked.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onImageLoaded(url, resource);
                }
                return true;
            }
        };
    }


    public UrlImageBuilder setListener(ImageLoadCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Target with no view: it only supplies the size and keeps the request Glide attaches, so
     * Glide can find and clear that request later. Its lifecycle and result callbacks do nothing.
     */
    private class SizedTarget implements com.bumptech.glide.request.target.Target<Drawable> {
        private int width;
        private int height;
        private com.bumptech.glide.request.Request request;

        SizedTarget(int w, int h) {
            width = w;
            height = h;
        }


        @Override
        public void onLoadStarted(Drawable placeholder) {

        }


        @Override
        public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {

        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {

        }

        @Override
        public void onLoadCleared(Drawable placeholder) {

        }

        @Override
        public void getSize(SizeReadyCallback cb) {
            // Answers synchronously, so Glide can start the load as soon as it asks for the size.
            cb.onSizeReady(width, height);
        }

        @Override
        public void removeCallback(SizeReadyCallback cb) {

        }

        @Override
        public void setRequest(com.bumptech.glide.request.Request request) {
            this.request = request;
        }

        @Override
        public com.bumptech.glide.request.Request getRequest() {
            return this.request;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }
    }
}
