package com.calsalor.yiyoushuo.component.imageload.cache.disk;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * Writes data into a disk cache file with the encoder Glide's registry gives for it.
 */
public class CacheResourceWriter<T> implements DiskCache.Writer {

    private final Encoder<T> encoder;
    private final T data;
    private final Options options;

    public CacheResourceWriter(Encoder<T> encoder, T data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    /**
     * Returns false when the encoder fails. Glide's disk cache then discards the file instead of
     * keeping it.
     */
    @Override
    public boolean write(File file) {
        return encoder.encode(data, file, options);
    }
}
