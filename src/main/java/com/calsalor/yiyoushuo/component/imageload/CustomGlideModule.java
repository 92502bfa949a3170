package com.calsalor.yiyoushuo.component.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide module (declared in the manifest as meta-data with value "GlideModule"): loads ImageSource
 * models through SizeUrlLoader and URLs through OkHttp, and keeps the builder so that
 * DiskCacheUtils can reach the disk cache.
 */
public class CustomGlideModule implements GlideModule {

    /**
     * Static and null until Glide calls applyOptions on this module.
     */
    private static GlideBuilder builder;

    public static GlideBuilder getBuilder() {
        return builder;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        builder = glideBuilder;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Replacing the GlideUrl loader sends every URL fetch through OkHttp.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
        // Prepended so that SizeUrlLoader is tried first for ImageSource models.
        registry.prepend(ImageSource.class, InputStream.class, new SizeUrlLoader.Factory());
    }
}
