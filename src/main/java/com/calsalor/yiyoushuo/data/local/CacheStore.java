/*
 * Gives a per-screen object over the "cache_content" preferences: get and put forward to the
 * static methods of the component CacheStore, while contains and remove act on this object's own
 * preferences handle.
 */
package com.calsalor.yiyoushuo.data.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-screen handle on the content cache (the same "cache_content" store as
 * {@link com.calsalor.yiyoushuo.component.storage.CacheStore}).
 */
public class CacheStore {

    private final SharedPreferences prefs;

    public CacheStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cache_content", Context.MODE_PRIVATE);
    }

    public <T> T get(String key, Class<T> clazz) {
        return com.calsalor.yiyoushuo.component.storage.CacheStore.get(key, clazz);
    }

    public <T> void put(String key, T value) {
        com.calsalor.yiyoushuo.component.storage.CacheStore.put(key, value);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so contains sees the removal straight away.
        prefs.edit().remove(key).apply();
    }
}
