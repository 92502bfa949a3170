/*
 * Lets Glide load an ImageModel by turning it into its URL string. That string is handed to the
 * GlideUrl-to-InputStream loader that the Factory takes from Glide's registry.
 */
package com.calsalor.yiyoushuo.app.utils.imageload;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

/**
 * Loads an ImageModel from its URL through the registered GlideUrl loader.
 */
public class ImageModelLoader extends BaseGlideUrlLoader<ImageModel> {

    ImageModelLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public boolean handles(ImageModel model) {
        // Every model is accepted; a null URL is not filtered out here.
        return true;
    }

    @Override
    protected String getUrl(ImageModel model, int width, int height, Options options) {
        // Width, height and options are ignored, so every requested size is fetched from the same
        // URL.
        return model.getUrl();
    }

    public static class Factory implements ModelLoaderFactory<ImageModel, InputStream> {

        @Override
        public ModelLoader<ImageModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build call makes a new loader that wraps the GlideUrl loader the registry
            // returns at that moment.
            return new ImageModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
