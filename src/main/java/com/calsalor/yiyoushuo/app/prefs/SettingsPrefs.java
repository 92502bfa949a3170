/*
 * Typed getters and setters over the "cf_app_setting" preferences, each pair sharing one key.
 * Defaults apply until a value is written: playback on mobile network is off, while Wi-Fi
 * autoplay, message sound and package auto-delete are on.
 */
package com.calsalor.yiyoushuo.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs extends SharedPrefsBase {

    /**
     * The constructor is public, so each caller gets its own instance; ThirdPartyInitializer
     * creates a new one for each notification setup.
     */
    public SettingsPrefs(Context context) {
        super(context);
    }

    @Override
    protected SharedPreferences openPrefs(Context context) {
        return context.getSharedPreferences("cf_app_setting", Context.MODE_PRIVATE);
    }

    public boolean isPlayVideoOnMobileNetwork() {
        return getBoolean("play_video_on_m_network", false);
    }

    public void setPlayVideoOnMobileNetwork(boolean on) {
        setBoolean("play_video_on_m_network", on);
    }

    public void setMsgSoundEnabled(boolean open) {
        setBoolean("msg_sound_switch", open);
    }

    public void setAutoPlayVideoOnWifi(boolean open) {
        setBoolean("auto_play_video_on_wifi", open);
    }

    public void setAutoDeletePkgOnComplete(boolean open) {
        setBoolean("auto_delete_pkg_on_complete", open);
    }

    public boolean isAutoDeletePkgOnComplete() {
        return getBoolean("auto_delete_pkg_on_complete", true);
    }

    public boolean isAutoPlayVideoOnWifi() {
        return getBoolean("auto_play_video_on_wifi", true);
    }

    public boolean isMsgSoundEnabled() {
        return getBoolean("msg_sound_switch", true);
    }
}
