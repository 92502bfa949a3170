package com.calsalor.yiyoushuo.component.imageload.cache.disk;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * The signature part of a source-data cache key. Requests carry no signature, so it adds nothing
 * to the digest, which keeps the keys equal to the ones Glide writes.
 */
public class UrlKeyEncoder implements Key {

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal, as they all add the same nothing to a key.
        return o instanceof UrlKeyEncoder;
    }

    @Override
    public int hashCode() {
        return UrlKeyEncoder.class.hashCode();
    }
}
