/*
 * Base class for named preference files. The constructor asks the subclass for its
 * SharedPreferences through openPrefs, and every typed getter and setter goes through that single
 * instance. Setters stage one value in an editor and call apply, which updates memory at once and
 * writes to disk in the background; getters fall back to the given default.
 */
package com.calsalor.yiyoushuo.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SharedPrefsBase {

    private SharedPreferences prefs;

    /**
     * openPrefs runs inside this constructor, before the subclass's field initializers and
     * constructor body. Implementations must therefore rely only on the passed context.
     */
    public SharedPrefsBase(Context context) {
        prefs = openPrefs(context);
    }

    public void setString(String key, String value) {
        // Copied to a local before the null check. A null key, or a null result from openPrefs,
        // turns every setter into a no-op.
        SharedPreferences prefs = this.prefs;
        if (key == null || prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences prefs = this.prefs;
        if (key == null || prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setInt(String key, int value) {
        SharedPreferences prefs = this.prefs;
        if (key == null || prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setLong(String key, long value) {
        SharedPreferences prefs = this.prefs;
        if (key == null || prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        SharedPreferences prefs = this.prefs;
        // Same guard for reads: a null key or null prefs returns defValue without querying.
        if ((key == null) || (prefs == null)) {
            return defValue;
        }
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = this.prefs;
        if ((key == null) || (prefs == null)) {
            return defValue;
        }
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        SharedPreferences prefs = this.prefs;
        if ((key == null) || (prefs == null)) {
            return defValue;
        }
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        SharedPreferences prefs = this.prefs;
        if ((key == null) || (prefs == null)) {
            return defValue;
        }
        return prefs.getLong(key, defValue);
    }

    /**
     * Called once, from the constructor, and its result is kept for the object's lifetime.
     */
    protected abstract SharedPreferences openPrefs(Context context);
}
