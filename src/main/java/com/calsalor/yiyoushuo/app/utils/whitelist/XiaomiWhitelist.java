/*
 * Builds the MIUI items that lead the user to let the app start on its own and to lift its battery
 * limits. Each addFirst call adds its item only when its page resolves, so the list holds zero,
 * one or two items, with autostart first.
 */
package com.calsalor.yiyoushuo.app.utils.whitelist;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import static com.calsalor.yiyoushuo.app.utils.whitelist.GenericWhitelist.addFirst;
import static com.calsalor.yiyoushuo.app.utils.whitelist.GenericWhitelist.component;

/**
 * Xiaomi (MIUI): the system pages where the user lets the app start on its own; the first page that
 * resolves is taken.
 */
public class XiaomiWhitelist {

    public List<WhitelistItem> getItems(Context context) {
        List<WhitelistItem> ret = new ArrayList<>();
        addFirst(ret, "确保打开App的自启动权限", "请在自启动管理中开启App的自启动权限",
                component(context, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        // The battery page gets the package name and the visible app label under its own extra
        // keys, not the packageName key that component sets.
        Intent hidden = new Intent("miui.intent.action.HIDDEN_APPS_CONFIG_ACTIVITY");
        hidden.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
        hidden.putExtra("package_name", context.getPackageName());
        hidden.putExtra("package_label", context.getApplicationInfo().loadLabel(context.getPackageManager()));
        addFirst(ret, "确保App的省电策略为无限制", "请在省电策略中选择无限制", hidden);
        return ret;
    }
}
