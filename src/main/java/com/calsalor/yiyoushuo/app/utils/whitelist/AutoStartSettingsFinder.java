/*
 * Picks one page for turning on the app's auto-start permission. It tries three candidate intents
 * in a fixed order and keeps only the first one that IntentResolver.isIntentAvailable accepts. The
 * first two candidates name activities in the com.samsung.android.sm_cn package directly. The
 * third falls back to the system Settings activity and asks it to open the AppOpsDetails fragment
 * for this app. Each candidate is built only when the one before it is unavailable.
 */
package com.calsalor.yiyoushuo.app.utils.whitelist;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsalor.yiyoushuo.app.devcode.util.IntentResolver;
import com.calsalor.yiyoushuo.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AutoStartSettingsFinder {

  /**
   * 获取三星手机的自启动管理页面，依次尝试，取第一个可跳转的页面
   *
   * @param context 上下文对象
   * @return 可跳转页面的白名单项列表，全部不可跳转时为空
   */
  public List<WhitelistItem> getAutoStartIntents(Context context) {
    // Holds at most one item, because the three candidates sit in mutually exclusive branches.
    List<WhitelistItem> result = new ArrayList<>();
    final Intent samsungIntent = new Intent();
    samsungIntent.setComponent(
        new ComponentName(
            "com.samsung.android.sm_cn",
            "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity"));
    // Carries this app's package name under the extra key packageName.
    samsungIntent.putExtra("packageName", context.getPackageName());
    // Lets the intent be started from a non-Activity context, such as an application context.
    samsungIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Logger.debug(
        "WhiteIntent",
        "尝试通过com.samsung.android.sm.ui.ram.AutoRunActivity跳转自启动管理页");
    // Only intents that pass this check are added, so callers never get a page that cannot be
    // resolved.
    final boolean yes = IntentResolver.isIntentAvailable(samsungIntent);
    if (yes) {
      Logger.debug(
          "WhiteIntent",
          "可通过com.samsung.android.sm.ui.ram.AutoRunActivity跳转自启动管理页");
      result.add(
          new WhitelistItem(
              samsungIntent,
              "确保打开App的自启动权限",
              "请在自启动管理中开启App的自启动权限"));
    } else {
      Logger.error(
          "WhiteIntent",
          "不可通过com.samsung.android.sm.ui.ram.AutoRunActivity跳转自启动管理页");
      // Second candidate, built only when the dashboard activity is unavailable.
      final Intent samsungIntent1 = new Intent();
      samsungIntent1.setComponent(
          new ComponentName(
              "com.samsung.android.sm_cn",
              "com.samsung.android.sm.ui.battery.BatteryActivity"));
      samsungIntent1.putExtra("packageName", context.getPackageName());
      samsungIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      Logger.debug(
          "WhiteIntent",
          "尝试通过com.samsung.android.sm.ui.battery.BatteryActivity跳转自启动管理页");
      final boolean yes1 = IntentResolver.isIntentAvailable(samsungIntent1);
      if (yes1) {
        Logger.debug(
            "WhiteIntent",
            "可通过com.samsung.android.sm.ui.battery.BatteryActivity跳转自启动管理页");
        result.add(
            new WhitelistItem(
                samsungIntent1,
                "确保打开App的自启动权限",
                "请在自启动管理中开启App的自启动权限"));
      } else {
        Logger.error(
            "WhiteIntent",
            "不可通过com.samsung.android.sm.ui.battery.BatteryActivity跳转自启动管理页");
        // Fragment arguments use the key package, not the packageName extra used by the first two
        // candidates.
        final Bundle args = new Bundle();
        args.putString("package", context.getPackageName());
        final Intent samsungIntent2 = new Intent();
        samsungIntent2.setClassName("com.android.settings", "com.android.settings.Settings");
        samsungIntent2.setAction(Intent.ACTION_MAIN);
        samsungIntent2.addCategory(Intent.CATEGORY_DEFAULT);
        // With NEW_TASK, CLEAR_TASK clears any existing task before the activity starts, and
        // EXCLUDE_FROM_RECENTS keeps the page out of the recents list.
        samsungIntent2.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // These extras ask Settings to open the AppOpsDetails fragment directly, with args as its
        // arguments.
        samsungIntent2.putExtra(
            ":android:show_fragment", "com.android.settings.applications.AppOpsDetails");
        samsungIntent2.putExtra(":android:show_fragment_as_shortcut", false);
        samsungIntent2.putExtra(":android:show_fragment_args", args);
        Logger.debug(
            "WhiteIntent",
            "尝试通过com.android.settings.applications.AppOpsDetails跳转应用详情页-->"
                + samsungIntent2.toString());
        final boolean yes2 = IntentResolver.isIntentAvailable(samsungIntent2);
        if (yes2) {
          Logger.debug(
              "WhiteIntent",
              "可通过com.android.settings.applications.AppOpsDetails跳转应用详情页");
          result.add(
              new WhitelistItem(
                  samsungIntent2,
                  "确保打开App的自启动权限",
                  "请在自启动管理中开启App的自启动权限"));
        } else {
          Logger.error(
              "WhiteIntent",
              "不可通过com.android.settings.applications.AppOpsDetails跳转应用详情页");
        }
      }
    }
    // Empty when all three checks fail, so callers must handle an empty list.
    return result;
  }
}
