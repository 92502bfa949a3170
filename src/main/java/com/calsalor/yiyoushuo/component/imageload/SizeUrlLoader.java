/*
 * Glide model loader that turns an ImageSource into the URL to fetch, then hands the download
 * itself to the GlideUrl-to-InputStream loader the factory gets from Glide. For models not marked
 * to skip animation, the URL comes from ImageLoadStrategy, which picks a size from the target's
 * width and height and may reuse a size already on disk; otherwise the model's own URL is used.
 */
package com.calsalor.yiyoushuo.component.imageload;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.component.imageload.cache.ImageLoadStrategy;

import java.io.InputStream;

public class SizeUrlLoader extends BaseGlideUrlLoader<ImageSource> {

    private SizeUrlLoader self = this;


    @Override
    public boolean handles(ImageSource model) {
        return self.isLoadable(model);
    }

    @Override
    protected String getUrl(ImageSource model, int width, int height, com.bumptech.glide.load.Options options) {
        return getSizedUrl(model, width, height, options);
    }

    protected SizeUrlLoader(ModelLoader<GlideUrl, InputStream> modelLoader) {
        // The ModelCache lets the base class reuse a GlideUrl already built for the same model and
        // size instead of resolving the URL again.
        super(modelLoader, new ModelCache<ImageSource, GlideUrl>());
    }

    protected String getSizedUrl(ImageSource model, int width, int height, com.bumptech.glide.load.Options options) {
        String originUrl = model.getUrl();
        // ImageLoadStrategy also records the chosen URL as suffix and the chosen max side on the
        // model, which DiskCacheUtils.cacheImage reads after a remote load.
        if (!model.isSkipAnimation()) {
            originUrl = ImageLoadStrategy.resolveSizedUrl(model, width, height);
        }
        Logger.debug("SizeUrlLoader", "load image:" + originUrl);
        return originUrl;
    }

    public boolean isLoadable(ImageSource model) {
        return true;
    }


    public static final class Factory implements ModelLoaderFactory<ImageSource, InputStream> {

        Factory() {
        }

        @Override
        public ModelLoader<ImageSource, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new SizeUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }


        @Override
        public void teardown() {

        }
    }
}
