// Stand-in for the in-house dev-environment plugin that HoApplication.initPlugin installs (dev env
// only): a(Context) tells whether it is installed in this process, a(Application) installs it.
package com.c.a;

import android.app.Application;
import android.content.Context;

public class a_2 {

    private static boolean installed;

    public static boolean a(Context context) {
        return installed;
    }

    public static void a(Application application) {
        installed = true;
    }
}
