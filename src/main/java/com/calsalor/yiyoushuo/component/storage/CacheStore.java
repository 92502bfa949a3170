package com.calsalor.yiyoushuo.component.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.util.StringUtil;

/**
 * JSON cache in the "cache_content" prefs. init must run before put or get, or prefs is null.
 */
public class CacheStore {

    private static SharedPreferences prefs;

    public static void init(Application application) {
        prefs = application.getSharedPreferences("cache_content", Context.MODE_PRIVATE);
    }

    /**
     * Strings are stored as they are, and any other value as JSON. A stored String is parsed as
     * JSON again by get, unless it is read back as a String.
     */
    public static <T> void put(String key, T value) {
        if (StringUtil.isEmpty(key)) {
            throw new IllegalArgumentException("key must not empty");
        }
        SharedPreferences.Editor editor = prefs.edit();
        // A null value is not a String, so it goes through JSON.toJSONString.
        if(value instanceof String){
            editor.putString(key, (String)value).apply();
        }else{
            editor.putString(key, JSON.toJSONString(value)).apply();
        }
    }

    /**
     * Returns null for an empty key, a missing or empty value, or a parse failure.
     */
    public static <T> T get(String key, Class<T> clazz) {
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        String json = prefs.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (clazz == String.class) {
            return clazz.cast(json);
        }

        T t = null;
        try {
            t = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The return inside finally hands back null after a parse error. It would also
            // suppress any other throwable raised in the try.
            return t;
        }
    }

}
