/*
 * Glide module that sets RGB_565 as the preferred bitmap format for all requests. It appends a
 * loader that turns ImageModel into an InputStream. It also replaces the registered GlideUrl
 * loaders with the OkHttp-backed one, so network URLs are fetched through OkHttp.
 */
package com.calsalor.yiyoushuo.app.utils.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

public class CustomGlideModule implements GlideModule {

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. It is only preferred, so
        // Glide may still decode some images, such as ones with transparency, as ARGB_8888.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // append adds this loader after any existing loaders for ImageModel.
        registry.append(ImageModel.class, InputStream.class, new ImageModelLoader.Factory());
        // replace removes every loader already registered for GlideUrl to InputStream before
        // adding this one.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
