/*
 * Disk cache key for source data fetched from a URL. The digest is fed the URL key and then the
 * signature, and equals and hashCode use both parts, so two keys match only when the URL and the
 * signature both match.
 */
package com.calsalor.yiyoushuo.component.imageload.cache.disk;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.GlideUrl;

import java.security.MessageDigest;

/**
 * Disk cache key of the source data fetched from a URL, built as Glide builds it.
 */
public class UrlCacheKey implements Key {

    private final GlideUrl sourceKey;
    private final Key signature;

    public UrlCacheKey(GlideUrl sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The order matters: URL first, then signature. Swapping them changes the digest and so
        // the cache file name.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UrlCacheKey)) {
            return false;
        }
        UrlCacheKey other = (UrlCacheKey) o;
        return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the source hash plus the signature hash, so both parts count.
        return 31 * sourceKey.hashCode() + signature.hashCode();
    }
}
