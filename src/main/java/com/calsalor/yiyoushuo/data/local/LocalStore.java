/*
 * Stores lists as JSON strings in the "local_store" preferences, one key per list, written and
 * parsed with fastjson.
 */
package com.calsalor.yiyoushuo.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Lists kept on the device as JSON, one per key.
 */
public class LocalStore {

    private final SharedPreferences prefs;

    public LocalStore(Context context) {
        prefs = context.getSharedPreferences("local_store", Context.MODE_PRIVATE);
    }

    public <T> List<T> getList(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        // Returns null, not an empty list, when the key is missing or holds an empty string; the
        // element class is needed because the generic type is erased.
        return TextUtils.isEmpty(json) ? null : JSON.parseArray(json, clazz);
    }

    public <T> void putList(String key, List<T> list) {
        prefs.edit().putString(key, JSON.toJSONString(list)).apply();
    }
}
