package com.calsalor.yiyoushuo.component.imageload;

import com.bumptech.glide.load.b.m;
import com.bumptech.glide.load.b.n;
import com.bumptech.glide.load.b.o;
import com.bumptech.glide.load.b.r;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.component.imageload.cache.ImageLoadStrategy;

import java.io.InputStream;

/**
 * Model loader that turns an ImageSource into the URL string fetched through the wrapped loader;
 * the URL may be rewritten to a sized variant.
 */
public class SizeUrlLoader extends com.bumptech.glide.load.b.a.a_2 {

    private SizeUrlLoader self = this;


    @Override
    public boolean a(Object model) {
        // isLoadable always returns true here, so every ImageSource is handled by this loader.
        return self.isLoadable((ImageSource) model);
    }

    @Override
    protected String b(Object model, int width, int height, com.bumptech.glide.load.f options) {
        return getSizedUrl((ImageSource) model, width, height, options);
    }

    protected SizeUrlLoader(n<com.bumptech.glide.load.b.g, InputStream> modelLoader) {
        // The second argument is passed to the superclass together with the wrapped loader.
        super(modelLoader, new m<ImageSource>());
    }

    protected String getSizedUrl(ImageSource model, int width, int height, com.bumptech.glide.load.f options) {
        String originUrl = model.getUrl();
        // Only when animation is not skipped does the URL go through size resolution; otherwise
        // the plain URL is fetched unchanged.
        if (!model.isSkipAnimation()) {
            // resolveSizedUrl also stores the suffix and max side on the model, which cacheImage
            // reads after a remote load.
            originUrl = ImageLoadStrategy.resolveSizedUrl(model, width, height);
        }
        Logger.debug("SizeUrlLoader", "load image:" + originUrl);
        return originUrl;
    }

    public boolean isLoadable(ImageSource model) {
        return true;
    }


    public static final class Factory implements o<ImageSource, InputStream> {

        Factory() {
        }

        @Override
        public n<ImageSource, InputStream> a(r multiFactory) {
            // Wraps whichever loader the registry supplies for the (g, InputStream) pair.
            return new SizeUrlLoader(multiFactory.b(com.bumptech.glide.load.b.g.class, InputStream.class));
        }


        @Override
        public void a() {

        }
    }
}
