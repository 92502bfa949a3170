package com.calsalor.yiyoushuo.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * Values kept on the device as JSON, one per key (the same store as {@link LocalStore}).
 */
public class LocalKeyValueStore extends LocalStore {

    private final SharedPreferences prefs;

    public LocalKeyValueStore(Context context) {
        super(context);
        // Opens the same local_store file as the parent, so keys written here must not collide
        // with list keys.
        prefs = context.getSharedPreferences("local_store", Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        prefs.edit().putString(key, JSON.toJSONString(value)).apply();
    }
}
