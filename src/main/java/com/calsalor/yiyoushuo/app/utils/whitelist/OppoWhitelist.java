package com.calsalor.yiyoushuo.app.utils.whitelist;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import static com.calsalor.yiyoushuo.app.utils.whitelist.GenericWhitelist.addFirst;
import static com.calsalor.yiyoushuo.app.utils.whitelist.GenericWhitelist.component;

/**
 * OPPO (ColorOS): the system pages where the user lets the app start on its own; the first page that
 * resolves is taken.
 */
public class OppoWhitelist {

    public List<WhitelistItem> getItems(Context context) {
        List<WhitelistItem> ret = new ArrayList<>();
        // The three pages are tried in this order. Only the first that resolves is listed, and
        // none is listed if none resolves.
        addFirst(ret, "确保打开App的自启动权限", "请在自启动管理中开启App的自启动权限",
                component(context, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                component(context, "com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
                component(context, "com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"));
        return ret;
    }
}
