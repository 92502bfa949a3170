package com.calsalor.yiyoushuo.app.utils.whitelist;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import static com.calsalor.yiyoushuo.app.utils.whitelist.GenericWhitelist.addFirst;
import static com.calsalor.yiyoushuo.app.utils.whitelist.GenericWhitelist.component;

/**
 * Meizu (Flyme): the system pages where the user lets the app start on its own; the first page that
 * resolves is taken.
 */
public class FlymeWhitelist {

    public List<WhitelistItem> getItems(Context context) {
        List<WhitelistItem> ret = new ArrayList<>();
        // The action page is the first candidate. The component page is tried only if this one
        // does not resolve.
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        // At most one item is added. The list is empty when neither page resolves.
        addFirst(ret, "确保App的后台管理为允许后台运行", "请在权限管理中允许App后台运行", intent,
                component(context, "com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"));
        return ret;
    }
}
