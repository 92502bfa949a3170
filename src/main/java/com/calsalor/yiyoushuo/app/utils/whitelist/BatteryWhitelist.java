/*
 * Offers a battery-optimization exemption entry. It adds one WhitelistItem only when the app is
 * not already ignoring battery optimizations and the system can resolve the request Intent.
 * Otherwise it returns an empty list.
 */
package com.calsalor.yiyoushuo.app.utils.whitelist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import com.calsalor.yiyoushuo.app.devcode.util.IntentResolver;
import com.calsalor.yiyoushuo.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台省电策略白名单
 */
public class BatteryWhitelist {

    public List<WhitelistItem> getItems(Context context) {
        List<WhitelistItem> ret = new ArrayList<>();
        //获取系统提供的电池管理管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //isIgnoringBatteryOptimizations()方法用于判断当前程序是否在PowerMode白名单中
        if (pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
            Logger.debug("WhiteIntent", "不在电池优化白名单中");
        } else {
            Logger.debug("WhiteIntent", "在电池优化白名单中");
            // This action with a "package:" URI asks the user about this app directly. Without the
            // resolvability check, an item could be added that fails to open.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));

            if (IntentResolver.canResolve(intent)) {
                ret.add(new WhitelistItem(intent, "从电池优化白名单中移除App", "如果不能正常跳转到设置页面，可以不设置此项"));
            }
        }
        return ret;
    }
}
