/*
 * Static key-value access to the "setting_flags" preferences file. init must run before any other
 * method, because every call reads prefs. Writes use apply, so a value can be read at once while
 * the disk write finishes in the background.
 */
package com.calsalor.yiyoushuo.component.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class FlagStore {
    private static SharedPreferences prefs;

    public static void init(Application application) {
        prefs = application.getSharedPreferences("setting_flags", Context.MODE_PRIVATE);
    }

    public static void putString(String key,String value){
        prefs.edit().putString(key,value).apply();
    }
    /**
     * Missing keys return null for strings and 0 for ints and longs.
     */
    public static String getString(String key){
        return prefs.getString(key, null);
    }
    public static String getStringOr(String key,String or){
        return prefs.getString(key,or);
    }
    /**
     * Same as getStringOr.
     */
    public static String getString(String key,String or){
        return getStringOr(key, or);
    }

    public static void putInt(String key,int value){
        prefs.edit().putInt(key,value).apply();
    }
    public static int getInt(String key){
        return prefs.getInt(key, 0);
    }
    public static int getIntOr(String key,int or){
        return prefs.getInt(key, or);
    }

    public static void putBoolean(String key,boolean value){
        prefs.edit().putBoolean(key,value).apply();
    }
    /**
     * As with SharedPreferences, reading a key that was stored under another type throws
     * ClassCastException.
     */
    public static boolean getBoolean(String key,boolean defVal){
        return prefs.getBoolean(key,defVal);
    }

    public static void putLong(String key,long value){
        prefs.edit().putLong(key,value).apply();
    }
    public static long getLong(String key){
        return prefs.getLong(key,0);
    }

    public static  boolean contains(String key){
        return prefs.contains(key);
    }
}
