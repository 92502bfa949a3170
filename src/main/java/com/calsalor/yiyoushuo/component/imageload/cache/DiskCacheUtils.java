/*
 * Reaches into Glide's internals by reflection to read and write its disk cache directly, with
 * keys built from a plain URL string. ImageLoadStrategy probes it to find a size already stored,
 * and after a remote load cacheImage may store the file found under the sized URL again under the
 * model's plain URL. The Glide context and disk cache are looked up once and kept in static fields
 * for later calls.
 */
package com.calsalor.yiyoushuo.component.imageload.cache;

import com.bumptech.glide.GlideContext;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.Options;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.component.imageload.CustomGlideModule;
import com.calsalor.yiyoushuo.component.imageload.GlideProvider;
import com.calsalor.yiyoushuo.component.imageload.ImageSource;
import com.calsalor.yiyoushuo.component.imageload.cache.disk.CacheResourceWriter;
import com.calsalor.yiyoushuo.component.imageload.cache.disk.UrlCacheKey;
import com.calsalor.yiyoushuo.component.imageload.cache.disk.UrlKeyEncoder;
import com.calsalor.yiyoushuo.util.BitmapFiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

public class DiskCacheUtils {


    private static GlideContext glide;

    private static com.bumptech.glide.load.engine.cache.DiskCache diskCache;

    /**
     * Any failure, including a reflection lookup that finds no matching field, returns null, which
     * callers treat as not cached.
     */
    public static File getCachedFile(String image) {
        try {
            UrlCacheKey key = new UrlCacheKey(new com.bumptech.glide.load.model.GlideUrl(image), new UrlKeyEncoder());
            return getDiskCache().get(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeToCache(final File cachedFile, final Options options, final String imageUrl) {
        try {

            FileInputStream is = new FileInputStream(cachedFile);
            // The writer encodes the stream with the registry's source encoder when the cache asks
            // it to write; the key is built the same way as in getCachedFile, so a later
            // getCachedFile(imageUrl) finds this entry.
            com.bumptech.glide.load.Encoder<InputStream> encoder = getGlide().getRegistry().getSourceEncoder(is);
            final CacheResourceWriter<InputStream> writer = new CacheResourceWriter<>(
                    encoder, is, options);
            UrlCacheKey key = new UrlCacheKey(new com.bumptech.glide.load.model.GlideUrl(imageUrl), new UrlKeyEncoder());
            getDiskCache().put(key, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void cacheImage(ImageSource model) {
        // The lookup uses the sized URL that ImageLoadStrategy stored as suffix; nothing happens
        // when no file is found for it.
        File file = getCachedFile(model.getSuffix());
        if (file != null) {
            try {
                int[] size = BitmapFiles.getImageSize(file.getPath());
                // Compares the model's requested max side with the longer side of the stored
                // image: with maxSide 720 and a 640 by 480 file, 720 > 640, so the file is written
                // again under the model's plain URL; with a 1080 by 720 file nothing is written.
                int maxSideWidth = size[0] > size[1] ? size[0] : size[1];
                if (model.getMaxSide() > maxSideWidth) {
                    writeToCache(file, model.getOptions().getOptions(), model.getUrl());
                }
                Logger.debug("GlideDiskCache", " maxSize  " + maxSideWidth + "  model  " + model.getSuffix() + "  Height " + size[0] + "  Width " + size[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static GlideContext getGlide() throws Exception {
        if (glide != null) {
            return glide;
        }
        // Reads the private glideContext field of the object GlideProvider.with returns; if that
        // field does not exist, NoSuchFieldException goes to the caller.
        Field field = GlideProvider.with(AppGlobals.application).getClass().getDeclaredField("glideContext");
        field.setAccessible(true);
        glide = (GlideContext) field.get(GlideProvider.with(AppGlobals.application));
        return glide;
    }

    /**
     * Walks from the builder to its engine, then to the engine's disk cache provider, then to the
     * disk cache it holds. The field is only assigned once every step has succeeded, so a thrown
     * exception leaves it null and the next call walks the chain again.
     */
    private static com.bumptech.glide.load.engine.cache.DiskCache getDiskCache() throws Exception {
        if (diskCache != null) {
            return diskCache;
        }
        // 通过 Class类 获取 field字段
        Field field = CustomGlideModule.getBuilder().getClass().getDeclaredField("engine");
        field.setAccessible(true);
        Engine engine = (Engine) field.get(CustomGlideModule.getBuilder());

        Field field0 = engine.getClass().getDeclaredField("diskCacheProvider");
        field0.setAccessible(true);
        Object diskCacheProvider = field0.get(engine);

        Field field1 = diskCacheProvider.getClass().getDeclaredField("diskCache");
        field1.setAccessible(true);
        Object t = field1.get(diskCacheProvider);
        DiskCacheUtils.diskCache = (com.bumptech.glide.load.engine.cache.DiskCache) t;
        return diskCache;
    }

}
