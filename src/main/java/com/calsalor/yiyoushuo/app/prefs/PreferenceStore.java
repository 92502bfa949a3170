/*
 * Singleton over the private SharedPreferences file "cf_app_preference". The base class gets the
 * file through openPrefs, and putBoolean forwards to its setBoolean.
 */
package com.calsalor.yiyoushuo.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's general key-value store: the saved user, one-time prompts and pre-download flags.
 */
public class PreferenceStore extends SharedPrefsBase {

    public static final String KEY_SHOW_GUIDE = "key_show_guide";

    private static volatile PreferenceStore instance;

    private PreferenceStore(Context context) {
        super(context);
    }

    public static PreferenceStore getInstance() {
        // Double-checked locking: the volatile field makes other threads see the instance only
        // once it is fully constructed. AppGlobals.application must be set before the first call.
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(AppGlobals.application);
                }
            }
        }
        return instance;
    }

    @Override
    protected SharedPreferences openPrefs(Context context) {
        return context.getSharedPreferences("cf_app_preference", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }
}
