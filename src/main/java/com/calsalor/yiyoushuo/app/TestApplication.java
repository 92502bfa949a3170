/*
 * Application subclass whose only startup work is handing itself to
 * AppGlobals.setApplication(Application) through reflection. The null receiver in invoke means the
 * method is static, and setAccessible(true) lets the call go through regardless of the method's
 * access modifier. Any failure is printed and startup continues.
 */
package com.calsalor.yiyoushuo.app;

import android.app.Application;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;

import java.lang.reflect.Method;

public class TestApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        injectApplication();
    }

    private void injectApplication() {
        try {
            Method method = AppGlobals.class.getDeclaredMethod("setApplication", Application.class);
            method.setAccessible(true);
            method.invoke(null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
