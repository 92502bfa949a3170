/*
 * Application delegate created by the Tinker loader. When the base context is attached, it
 * installs MultiDex and then Bugly's Tinker integration. In onCreate it does its setup only in the
 * main process, meaning the process whose name equals the package name. There it initializes the
 * app context and bootstrap, then crash reporting, then an activity lifecycle callback. setupBugly
 * reads AppBootstrap.getAppInfo(), so initAppContext must run first.
 */
package com.calsalor.yiyoushuo.app.context;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import androidx.multidex.MultiDex;

import com.calsalor.yiyoushuo.app.prefs.AppActivityLifecycle;
import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.app.feedback.ThirdPartyKeys;
import com.calsalor.yiyoushuo.app.utils.ImageBrowser;
import com.calsalor.yiyoushuo.component.crash.CrashHandler;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class HoApplicationLike extends DefaultApplicationLike {

    @SuppressWarnings("unused")
    public HoApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex has to be installed at attach time, before any class from a secondary dex file
        // is loaded, and so before the Tinker installation that follows.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        String currProcessName = ImageBrowser.getProcessName(getApplication());
        // Any other process of the app has a name that differs from the package name, so it skips
        // all of the setup below.
        if (currProcessName.equals(application.getPackageName())) {
            initAppContext();
            // This call must stay after initAppContext, because setupBugly reads the app info that
            // AppBootstrap.init prepares.
            setupBugly();
            registerLifeCallback();
        }
    }

    private void registerLifeCallback() {
        Application application = getApplication();
        application.registerActivityLifecycleCallbacks(new AppActivityLifecycle());
    }

    private void initAppContext() {
        Application application = getApplication();
        AppContextInit.init(application);
        AppBootstrap.init(application);
    }

    private void setupBugly() {
        Application application = getApplication();
        // The app's own crash handler is installed before Bugly is initialized.
        CrashHandler.install(application);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        AppInfo appInfo = AppBootstrap.getAppInfo();
        strategy.setAppChannel(appInfo.channel);             //设置渠道
        strategy.setAppVersion(appInfo.versionName);        //App的版本
        strategy.setAppPackageName(AppEnv.packageName);    //App的包名
        // The strategy passes the channel, version and package name set above into Bugly, together
        // with the app id taken from ThirdPartyKeys.
        Bugly.init(application.getApplicationContext(), ThirdPartyKeys.primaryAppId, false, strategy);
    }
}
