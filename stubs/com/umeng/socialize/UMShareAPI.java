// Stand-in for the Umeng share SDK's UMShareAPI: tells whether a platform's client app is installed
// and runs social sign-in. Sign-in needs the platform's client app (onError without it) and hands
// the listener this device's account of that platform: ids derived from the platform and a device
// id made once and kept in preferences, a plain name, a fresh access token; no gender or avatar.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // The listener hears everything before this returns; the real SDK answers later, after the
        // client app's sign-in screen.
        listener.onStart(platform);
        if (!isInstall(activity, platform)) {
            listener.onError(platform, 0, new IllegalStateException(platform.getLabel() + " is not installed"));
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
        String device = prefs.getString("device", null);
        if (device == null) {
            device = UUID.randomUUID().toString();
            prefs.edit().putString("device", device).apply();
        }
        String id = UUID.nameUUIDFromBytes((platform.name() + ":" + device).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        Map<String, String> data = new HashMap<>();
        // Weibo names its account "uid"; WeChat and QQ "openid", with a "unionid" across the developer's apps.
        if (platform == SHARE_MEDIA.SINA) {
            data.put("uid", id);
        } else {
            data.put("openid", id);
            data.put("unionid", UUID.nameUUIDFromBytes(("union:" + id).getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        }
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("screen_name", platform.getLabel() + "用户" + id.substring(0, 6));
        listener.onComplete(platform, 0, data);
    }

    /** Results of the platforms' own screens; this stand-in starts none, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
