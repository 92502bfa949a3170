/*
 * Collects long values into one Bundle; build() returns that same Bundle, so later puts still
 * change it.
 */
package com.calsalor.yiyoushuo.util;

import android.os.Bundle;

/**
 * Chained filling of fragment arguments.
 */
public class BundleBuilder {

    private final Bundle bundle = new Bundle();

    public BundleBuilder put(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
