/*
 * Plain holder for settings values: cache size, video playback switches, package auto-delete and
 * version info. It has no JSON annotations, so any bean-based binding takes its property names
 * from the accessors.
 */
package com.calsalor.yiyoushuo.data.entity.setting;

import com.calsalor.yiyoushuo.data.entity.IEntry;

public class SettingEntry implements IEntry {
    private long cacheSize;
    private boolean isPlayVideoOnMNet;
    private String version;
    private boolean autoPlayVideo;
    private boolean autoDeletePkg;
    private boolean hasNewVersion;

    /**
     * Bean naming turns this pair into the property playVideoOnMNet, without the leading is from
     * the field name.
     */
    public boolean isPlayVideoOnMNet() {
        return isPlayVideoOnMNet;
    }

    public void setPlayVideoOnMNet(boolean playVideoOnMNet) {
        isPlayVideoOnMNet = playVideoOnMNet;
    }



    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * This method lacks a get or is prefix, so bean-based tools see newVersion only as a
     * write-only property through setNewVersion, and code must read the flag by calling this
     * method.
     */
    public boolean hasNewVersion() {
        return hasNewVersion;
    }

    public void setNewVersion(boolean newVersion) {
        hasNewVersion = newVersion;
    }

    public boolean isAutoPlayVideo() {
        return autoPlayVideo;
    }

    public void setAutoPlayVideo(boolean autoPlayVideo) {
        this.autoPlayVideo = autoPlayVideo;
    }

    public boolean isAutoDeletePkg() {
        return autoDeletePkg;
    }

    public void setAutoDeletePkg(boolean autoDeletePkg) {
        this.autoDeletePkg = autoDeletePkg;
    }
}
