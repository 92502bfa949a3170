package com.calsalor.yiyoushuo.app.context;

import android.app.Application;

import com.calsalor.yiyoushuo.component.storage.CacheStore;
import com.calsalor.yiyoushuo.component.storage.FlagStore;
import com.calsalor.yiyoushuo.util.NetworkUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;

/**
 * Hands the application to the stores and helpers that keep it, before anything reads them.
 */
public class AppContextInit {

    /**
     * Call once at startup, before the first use of any of these five classes, so each has the
     * application when it is read.
     */
    public static void init(Application application) {
        FlagStore.init(application);
        CacheStore.init(application);
        ResourceUtils.init(application);
        ScreenUtils.init(application);
        NetworkUtils.init(application);
    }
}
