/*
 * Builds, once at construction, an ordered queue of WhitelistItem entries for the device's system
 * settings screens, then hands them out one at a time. On Android 7.0 and later, battery-whitelist
 * items are queued first. Items from exactly one brand-specific source follow, or generic items
 * when no brand check matches. pollIntent consumes the queue from the front, and clear empties it.
 */
package com.calsalor.yiyoushuo.app.utils.whitelist;

import android.content.Context;
import android.os.Build;

import com.calsalor.yiyoushuo.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Whitelist intent manager,handle what kind of intents that we should use to start specific system activity for different os of devices.
 */
public class WhitelistIntentManager {

    private Context context;

    /**
     * Ordered queue filled only by loadWhitelistIntents and drained from index 0 by pollIntent.
     */
    private List<WhitelistItem> intents;

    /**
     * Loading happens here, so the queue is complete as soon as the constructor returns and is
     * never refilled afterwards.
     */
    public WhitelistIntentManager(Context context) {
        this.context = context;
        intents = new ArrayList<>();
        loadWhitelistIntents();
    }

    private void loadWhitelistIntents() {
        // Battery whitelist items are only looked up on API level 24 (N) or higher; older devices
        // get brand items only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.debug("WhiteIntent", "Android 7.0+");
            //电池白名单
            List<WhitelistItem> items = new BatteryWhitelist().getItems(context);
            if (!items.isEmpty()) {
                Logger.debug("WhiteIntent", "可以跳转到电池优化白名单设置页面");
                intents.addAll(items);
            }
        }

        // The brand checks are exclusive and tried in this order, so a device matching more than
        // one check only gets the first match's items.
        if (BrandUtils.isHuawei()) {
            Logger.debug("WhiteIntent", "华为手机");
            List<WhitelistItem> items = new AutoStartWhitelist().getItems(context);
            if (!items.isEmpty()) {
                Logger.debug("WhiteIntent", "可以跳转到华为白名单设置页面");
                intents.addAll(items);
            }
        } else if (BrandUtils.isXiaomi()) {
            Logger.debug("WhiteIntent", "小米手机");
            List<WhitelistItem> items = new XiaomiWhitelist().getItems(context);
            if (!items.isEmpty()) {
                Logger.debug("WhiteIntent", "可以跳转到小米白名单设置页面");
                intents.addAll(items);
            }
        } else if (BrandUtils.isOppo()) {
            Logger.debug("WhiteIntent", "OPPO手机");
            List<WhitelistItem> items = new OppoWhitelist().getItems(context);
            if (!items.isEmpty()) {
                Logger.debug("WhiteIntent", "可以跳转到OPPO白名单设置页面");
                intents.addAll(items);
            }
        } else if (BrandUtils.isMeizu()) {
            Logger.debug("WhiteIntent", "Flyme手机");
            List<WhitelistItem> items = new FlymeWhitelist().getItems(context);
            if (!items.isEmpty()) {
                Logger.debug("WhiteIntent", "可以跳转到Flyme白名单设置页面");
                intents.addAll(items);
            }
        } else if (BrandUtils.isVivo()) {
            Logger.debug("WhiteIntent", "Vivo手机");
            List<WhitelistItem> items = new VivoWhitelist().getItems(context);
            if (!items.isEmpty()) {
                Logger.debug("WhiteIntent", "可以跳转到VIVO白名单设置页面");
                intents.addAll(items);
            }
        } else if (BrandUtils.isSamsung()) {
            Logger.debug("WhiteIntent", "三星手机");
            // This branch gets its items from AutoStartSettingsFinder.getAutoStartIntents instead
            // of a getItems call.
            List<WhitelistItem> items = new AutoStartSettingsFinder().getAutoStartIntents(context);
            if (!items.isEmpty()) {
                Logger.debug("WhiteIntent", "可以跳转到三星白名单设置页面");
                intents.addAll(items);
            }
        } else {
            Logger.debug("WhiteIntent", "其他手机");
            List<WhitelistItem> items = new GenericWhitelist().getItems(context);
            if (!items.isEmpty()) {
                Logger.debug("WhiteIntent", "可以跳转到白名单设置页面");
                intents.addAll(items);
            }
        }
    }

    /**
     * Returns and removes the head of the queue, or null once it is empty. For example, battery
     * items [A] plus brand items [B, C] poll as A, B, C, then null.
     */
    public WhitelistItem pollIntent() {
        if (intents != null && !intents.isEmpty()) {
            return intents.remove(0);
        }
        return null;
    }

    /**
     * After this call, pollIntent returns null until a new manager is constructed.
     */
    public void clear() {
        if (intents != null) {
            intents.clear();
        }
    }

}
