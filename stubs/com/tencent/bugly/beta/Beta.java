// Stand-in for Bugly's Beta (upgrade and hot-fix) module: keeps the settings the app makes. No upgrade
// service can be reached here, so a check never finds a new version; a manual check says so.
package com.tencent.bugly.beta;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.io.File;

public class Beta {

    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static boolean autoDownloadOnWifi = false;
    public static boolean enableHotfix = true;
    public static int largeIconId;
    public static int defaultBannerId;
    public static File storageDir;

    private static Context appContext;

    public static void init(Context context, boolean debug) {
        appContext = context.getApplicationContext();
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (isManual && !isSilence && appContext != null) {
            Toast.makeText(appContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /** The upgrade found by the last check; none can be found here. */
    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    /** Hot patches come from the upgrade service, which is not here; no patch is installed. */
    public static void installTinker(DefaultApplicationLike applicationLike) {
    }
}
