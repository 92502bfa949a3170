/*
 * Collects settings pages where the user can allow the app to auto-start on one vendor's system
 * manager. Candidate Intents are tried in a fixed order, and only the first that IntentResolver
 * reports as resolvable is kept. Below API 26, a separate lock-screen cleanup whitelist page is
 * also checked. The returned list therefore holds zero, one or two WhitelistItem entries.
 */
package com.calsalor.yiyoushuo.app.utils.whitelist;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calsalor.yiyoushuo.app.devcode.util.IntentResolver;
import com.calsalor.yiyoushuo.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 自启动白名单
 */
public class AutoStartWhitelist {

    /**
     * Each candidate carries the app's package name as the "packageName" extra.
     * FLAG_ACTIVITY_NEW_TASK is set so it can be started from a non-Activity Context.
     */
    public List<WhitelistItem> getItems(Context context) {
        List<WhitelistItem> ret = new ArrayList<>();

        // First choice is the vendor's boot-app manager action. The component-based fallbacks
        // below run only when this action cannot be resolved.
        Intent intent = new Intent();
        intent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");
        intent.putExtra("packageName", context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Logger.debug("WhiteIntent", "尝试通过Action=huawei.intent.action.HSM_BOOTAPP_MANAGER跳转自启动设置");
        if (IntentResolver.canResolve(intent)) {
            Logger.debug("WhiteIntent", "可通过Action=huawei.intent.action.HSM_BOOTAPP_MANAGER跳转自启动设置");
            ret.add(new WhitelistItem(intent, "确保打开App的自启动权限", "请在自启动管理中开启App的自启动权限"));
        } else {
            Logger.error("WhiteIntent", "不可通过Action==huawei.intent.action.HSM_BOOTAPP_MANAGER跳转自启动设置");
            // Second fallback: a protect-activity component in the system manager package.
            intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            intent.putExtra("packageName", context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger.debug("WhiteIntent", "尝试通过com.huawei.systemmanager.optimize.process.ProtectActivity跳转自启动设置");
            if (IntentResolver.canResolve(intent)) {
                Logger.debug("WhiteIntent", "可通过com.huawei.systemmanager.optimize.process.ProtectActivity跳转自启动设置");
                ret.add(new WhitelistItem(intent, "确保打开App的自启动权限", "请在自启动管理中开启App的自启动权限"));
            } else {
                Logger.error("WhiteIntent", "不可通过com.huawei.systemmanager.optimize.process.ProtectActivity跳转自启动设置");
                // Last fallback: the permission manager's main activity. If it also fails to
                // resolve, no auto-start item is added.
                intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
                intent.putExtra("packageName", context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Logger.debug("WhiteIntent", "尝试通过com.huawei.permissionmanager.ui.MainActivity跳转自启动设置");
                if (IntentResolver.canResolve(intent)) {
                    Logger.debug("WhiteIntent", "可通过com.huawei.permissionmanager.ui.MainActivity跳转自启动设置");
                    ret.add(new WhitelistItem(intent, "确保打开App的自启动权限", "请在自启动管理中开启App的自启动权限"));
                } else {
                    Logger.error("WhiteIntent", "不可通过com.huawei.permissionmanager.ui.MainActivity跳转自启动设置");
                }
            }
        }

        // Checked independently of the branch above. On older systems the same protect-activity
        // component can therefore appear twice: once as the auto-start fallback and once here with
        // a different title.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            intent.putExtra("packageName", context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger.debug("WhiteIntent", "尝试通过com.huawei.systemmanager.optimize.process.ProtectActivity跳转锁屏清理白名单设置页");
            if (IntentResolver.canResolve(intent)) {
                Logger.debug("WhiteIntent", "可通过com.huawei.systemmanager.optimize.process.ProtectActivity跳转锁屏清理白名单设置页");
                // This entry has an empty description, unlike the auto-start items.
                ret.add(new WhitelistItem(intent, "确保添加App到锁屏保护白名单中", ""));
            } else {
                Logger.error("WhiteIntent", "不可通过com.huawei.systemmanager.optimize.process.ProtectActivity跳转锁屏清理白名单设置页");
            }
        }
        return ret;
    }
}
