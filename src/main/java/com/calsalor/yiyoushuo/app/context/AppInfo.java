package com.calsalor.yiyoushuo.app.context;

/**
 * The install's channel and version name, as the crash reporter is told them.
 */
public class AppInfo {

    /**
     * Both fields are set only at construction and nothing here checks them, so either may be
     * null.
     */
    public final String channel;
    public final String versionName;

    public AppInfo(String channel, String versionName) {
        this.channel = channel;
        this.versionName = versionName;
    }
}
