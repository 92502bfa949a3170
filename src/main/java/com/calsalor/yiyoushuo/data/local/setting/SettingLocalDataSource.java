/*
 * Reads and writes user settings. getSettingEntry builds a snapshot from three SettingsPrefs flags
 * plus app version, update availability and cache size taken from AppEnv, UpdateChecker and
 * DeviceUtils. Each setter writes one SettingsPrefs flag. Every method makes a new SettingsPrefs
 * from the stored context, so no preferences object is held between calls.
 */
package com.calsalor.yiyoushuo.data.local.setting;

import android.content.Context;

import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.app.prefs.SettingsPrefs;
import com.calsalor.yiyoushuo.app.feedback.UpdateChecker;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.data.entity.setting.SettingEntry;

/**
 * 设置相关本地数据
 */

public class SettingLocalDataSource {

    private Context context;

    public SettingLocalDataSource(Context context){
        this.context = context;
    }

    public SettingEntry getSettingEntry(){
        SettingsPrefs prefs = new SettingsPrefs(context);
        SettingEntry entry = new SettingEntry();
        // The flags are read fresh on each call, so a new entry reflects whatever the setters last
        // wrote.
        entry.setPlayVideoOnMNet(prefs.isPlayVideoOnMobileNetwork());
        entry.setVersion(AppEnv.appVersion);
        entry.setNewVersion(UpdateChecker.hasNewVersion());
        entry.setCacheSize(DeviceUtils.getCacheSize());
        entry.setAutoPlayVideo(prefs.isAutoPlayVideoOnWifi());
        entry.setAutoDeletePkg(prefs.isAutoDeletePkgOnComplete());
        return entry;
    }

    /**
     * Writes the flag that getSettingEntry reads back into playVideoOnMNet.
     */
    public void setPlayVideoOnMobileNet(boolean playVideo){
        SettingsPrefs prefs = new SettingsPrefs(context);
        prefs.setPlayVideoOnMobileNetwork(playVideo);
    }

    /**
     * Writes through setAutoDeletePkgOnComplete, the same preference that getSettingEntry reads.
     */
    public void setAutoDeletePkg(boolean autoDeletePkg){
        SettingsPrefs prefs = new SettingsPrefs(context);
        prefs.setAutoDeletePkgOnComplete(autoDeletePkg);
    }

    /**
     * Writes the wifi autoplay flag that getSettingEntry reads back into autoPlayVideo.
     */
    public void setAutoPlayVideo(boolean autoPlayVideo){
        SettingsPrefs prefs = new SettingsPrefs(context);
        prefs.setAutoPlayVideoOnWifi(autoPlayVideo);
    }

    /**
     * Writes the message sound flag (msg_sound_switch) that the push notification setup reads.
     */
    public void setNotifyEnabled(boolean notifyEnabled){
        // getSettingEntry does not read this flag, so it never shows up in a SettingEntry.
        SettingsPrefs prefs = new SettingsPrefs(context);
        prefs.setMsgSoundEnabled(notifyEnabled);
    }

}
