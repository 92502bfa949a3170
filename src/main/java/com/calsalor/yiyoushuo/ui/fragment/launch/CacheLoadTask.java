package com.calsalor.yiyoushuo.ui.fragment.launch;

import android.os.AsyncTask;

import com.calsalor.yiyoushuo.app.context.AppBootstrap;

import java.io.File;

/**
 * Run once the splash is left: prepares the cache folders (the cache root and the splash images)
 * in the background, so later downloads can write into them.
 */
public class CacheLoadTask extends AsyncTask<Object, Object, Object> {

    private final File cacheDir;

    public CacheLoadTask(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // mkdirs also creates missing parents and returns false when the folder exists already.
        // The result is not checked, so running again changes nothing.
        cacheDir.mkdirs();
        AppBootstrap.getSplashImageDir().mkdirs();
        return null;
    }
}
