/*
 * Process-wide facade: init stores the app key and Application and fills AppInfo, and the setters
 * record the url and the providers. start builds a validated UploadConfig and creates the
 * LadderLogger2 engine that each send method and triggerUpload delegate to. start also registers
 * ForegroundMonitor and installs the crash handler, and both of those call triggerUpload.
 */
package com.galrifen.commom.ladder;

import android.app.Application;

import com.galrifen.commom.ladder.event.EventBuilder;

public class LadderManager {

    // core module
    private LadderLogger2 engine;

    private LadderHeaderProvider headerProvider;
    private DeviceInfoProvider deviceInfo;
    private PayloadBuilder payloadBuilder;
    private int[] uploadIntervals;
    private int[] uploadSizes;
    private String uploadUrl;
    private String appKey;
    private Application application;

    private static class InstanceHolder {
        private static LadderManager instance = new LadderManager();
    }

    private LadderManager() {

    }

    public static LadderManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Must run before start, which uses application to register callbacks and passes appKey to the
     * engine.
     */
    public LadderManager init(String appKey, Application application) {
        this.appKey = appKey;
        this.application = application;
        AppInfo.init(application);
        return this;
    }

    public LadderManager setUploadUrl(String url) {
        this.uploadUrl = url;
        return this;
    }

    public LadderManager setDeviceInfo(DeviceInfoProvider deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public LadderManager setHeaderProvider(LadderHeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
        return this;
    }



    /**
     * Throws IllegalArgumentException before any engine exists when no url was set; unset
     * intervals and sizes fall back to 60000, 60000, 150000 ms and 200, 100, 20.
     */
    public void start() {
        UploadConfig config = new UploadConfig();
        if (uploadIntervals == null) {
            uploadIntervals = UploadConfig.defaultIntervals();
        }
        if (uploadSizes == null) {
            uploadSizes = UploadConfig.defaultSizes();
        }
        config.intervals = uploadIntervals;
        config.sizes = uploadSizes;
        config.url = uploadUrl;
        new ConfigValidator().validate(config);
        if (payloadBuilder == null) {
            payloadBuilder = new JsonLogFormatter();
        }
        engine = new LadderLogger2(appKey, deviceInfo, headerProvider, config, payloadBuilder);
        application.registerActivityLifecycleCallbacks(ForegroundMonitor.getInstance());
        CrashHandler.install(application);
    }

    /**
     * The delegating methods need start to have run, since engine stays null until then and the
     * call would throw NullPointerException.
     */
    public void sendStartupEvent() {
        engine.sendStartupEvent();
    }

    public void sendLoginEvent(String uid, boolean firstLogin, UserLoginType loginType, long rtime) {
        // The login type is sent as its enum ordinal, so SNS_QQ becomes 2.
        engine.sendLoginEvent(uid, firstLogin, loginType.ordinal(), rtime);
    }

    public void sendLogoutEvent(String uid) {
        engine.sendLogoutEvent(uid);
    }

    public void sendEvent(EventBuilder builder) {
        engine.sendCustomEvent(builder);
    }

    public void triggerUpload() {
        engine.triggerUpload();
    }
}
