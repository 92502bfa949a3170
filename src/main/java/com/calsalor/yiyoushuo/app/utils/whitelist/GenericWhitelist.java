package com.calsalor.yiyoushuo.app.utils.whitelist;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calsalor.yiyoushuo.app.devcode.util.IntentResolver;
import com.calsalor.yiyoushuo.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Other brands: the system pages where the user lets the app start on its own; the first page that
 * resolves is taken.
 */
public class GenericWhitelist {

    public List<WhitelistItem> getItems(Context context) {
        List<WhitelistItem> ret = new ArrayList<>();
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI picks this app's own details page.
        intent.setData(android.net.Uri.parse("package:" + context.getPackageName()));
        addFirst(ret, "确保App可以在后台运行", "请在应用详情中允许App自启动和后台运行", intent);
        return ret;
    }

    /**
     * Adds the first candidate page that resolves (shared by the brand whitelists).
     */
    static boolean addFirst(List<WhitelistItem> ret, String title, String description, Intent... candidates) {
        for (Intent intent : candidates) {
            // setFlags replaces any flags the candidate had. NEW_TASK lets the page start from a
            // non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger.debug("WhiteIntent", "尝试跳转 " + intent);
            // Candidate order is the priority: only the first page that resolves is kept.
            if (IntentResolver.canResolve(intent)) {
                ret.add(new WhitelistItem(intent, title, description));
                return true;
            }
        }
        // When no candidate resolves, nothing is added and false is returned.
        return false;
    }

    static Intent component(Context context, String pkg, String cls) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        // Every component candidate carries this app's package name under packageName.
        intent.putExtra("packageName", context.getPackageName());
        return intent;
    }
}
