/*
 * Builds analytics events (startup, login, logout, heartbeat and caller-supplied custom events),
 * stamps each with channel fields from the header provider, a server-corrected time, a fixed
 * client IP and the app version, and hands them to a LogWriter. Uploading is separate: a
 * LogUploader works on its own thread, and uploads are scheduled at construction, on each
 * connectivity change whose type is not 2, and on each triggerUpload call. The 60-second heartbeat
 * timer is created in the constructor but is started only by sendStartupEvent, so heartbeats
 * depend on that call.
 */
package com.galrifen.commom.ladder;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.galrifen.commom.ladder.event.BaseEvent;
import com.galrifen.commom.ladder.event.EventBuilder;
import com.galrifen.commom.ladder.timer.TickTimer;
import com.galrifen.commom.ladder.util.DeviceInfo;

public class LadderLogger2 {
    private DeviceInfoProvider deviceInfo;
    private LadderHeaderProvider headerProvider;
    private NetMonitor netMonitor;
    private LogWriter logWriter;
    private TickTimer heartbeatTimer;
    /**
     * Counts ticks only to number the debug log line; the count is not sent with the event.
     */
    private int heartbeatCount = 0;
    private LogUploader logUploader;

    /**
     * Order matters: the writer must exist before events can be enqueued, and the uploader
     * schedules its first upload as soon as it is built. The time sync runs asynchronously, so
     * events built right after construction use the offset TimeSync loaded from its preferences.
     */
    public LadderLogger2(String appKey, DeviceInfoProvider deviceInfo, LadderHeaderProvider headerProvider, UploadConfig uploadConfig, PayloadBuilder payloadBuilder) {
        this.deviceInfo = deviceInfo;
        this.headerProvider = headerProvider;
        logWriter = new LogWriter(this.deviceInfo);
        logWriter.scheduleCleanup();
        logUploader = new LogUploader(appKey, uploadConfig, payloadBuilder);
        heartbeatTimer = new TickTimer(60000L);
        heartbeatTimer.setListener(new TickTimer.TickListener() {
            @Override
            protected void onTick() {
                sendHeartbeat();
            }
        });
        registerConnectivityListener();
        TimeSync.getInstance().syncWithServer();
    }


    public void registerConnectivityListener() {
        // The null check keeps repeated calls from registering a second receiver on the
        // application context.
        if (netMonitor == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netMonitor = new NetMonitor();
            netMonitor.setListener(new NetMonitor.NetListener() {
                @Override
                public void onNetworkChanged(int netType) {
                    // DeviceInfo.load() runs on every change; any network type other than 2 also
                    // triggers an upload, while type 2 does nothing more.
                    DeviceInfo.load();
                    if (netType != 2) {
                        triggerUpload();
                    }
                }
            });
            AppInfo.application.registerReceiver(netMonitor, filter);
        }
    }

    public void sendStartupEvent() {
        BaseEvent builder = new BaseEvent("startup");
        builder.putParam("c", headerProvider.getChannel());
        builder.putParam("sc", headerProvider.getSubChannel());
        builder.putParam("extc", headerProvider.getExtChannel());
        builder.putParam("fc", headerProvider.getFc());
        // Startup and heartbeat take the uid from the device info provider, while login and logout
        // take the uid the caller passes in.
        builder.putParam("uid", deviceInfo.getUid());
        builder.putParam("time", TimeSync.getInstance().getServerTime());
        builder.putParam("cip", "0.0.0.0");
        builder.putParam("appv", AppInfo.versionName);
        logWriter.enqueue(builder);
        // Starts the 60-second heartbeat timer; no heartbeat events are produced before this call.
        heartbeatTimer.startImmediately();
    }

    public void sendLoginEvent(String uid, boolean firstLogin, int loginWay, long rtime) {
        BaseEvent builder = new BaseEvent("login");
        builder.putParam("c", headerProvider.getChannel());
        builder.putParam("sc", headerProvider.getSubChannel());
        builder.putParam("extc", headerProvider.getExtChannel());
        builder.putParam("fc", headerProvider.getFc());
        builder.putParam("time", TimeSync.getInstance().getServerTime());
        builder.putParam("rtime", rtime);
        builder.putParam("cip", "0.0.0.0");
        builder.putParam("appv", AppInfo.versionName);
        builder.putParam("uid", uid);
        // firstLogin is sent as 1 or 0 rather than as a boolean.
        builder.putParam("new", firstLogin ? 1 : 0);
        builder.putParam("lway", loginWay);
        logWriter.enqueue(builder);
    }

    public void sendLogoutEvent(String uid) {
        BaseEvent builder = new BaseEvent("logout");
        builder.putParam("c", headerProvider.getChannel());
        builder.putParam("sc", headerProvider.getSubChannel());
        builder.putParam("extc", headerProvider.getExtChannel());
        builder.putParam("fc", headerProvider.getFc());
        builder.putParam("time", TimeSync.getInstance().getServerTime());
        builder.putParam("cip", "0.0.0.0");
        builder.putParam("appv", AppInfo.versionName);
        builder.putParam("uid", uid);
        logWriter.enqueue(builder);
    }

    private void sendHeartbeat() {
        heartbeatCount++;
        LadderLogger.logDebug(" heartbeat " + heartbeatCount);
        BaseEvent builder = new BaseEvent("heartbeat");
        builder.putParam("c", headerProvider.getChannel());
        builder.putParam("sc", headerProvider.getSubChannel());
        builder.putParam("extc", headerProvider.getExtChannel());
        builder.putParam("fc", headerProvider.getFc());
        builder.putParam("uid", deviceInfo.getUid());
        builder.putParam("time", TimeSync.getInstance().getServerTime());
        builder.putParam("cip", "0.0.0.0");
        builder.putParam("appv", AppInfo.versionName);
        logWriter.enqueue(builder);
    }

    /**
     * Adds the shared fields to the caller's builder in place, so the caller's object is modified;
     * action repeats the builder's own event name.
     */
    public void sendCustomEvent(EventBuilder builder) {
        builder.addParam("c", headerProvider.getChannel());
        builder.addParam("sc", headerProvider.getSubChannel());
        builder.addParam("extc", headerProvider.getExtChannel());
        builder.addParam("fc", headerProvider.getFc());
        builder.addParam("time", TimeSync.getInstance().getServerTime());
        builder.addParam("cip", "0.0.0.0");
        builder.addParam("appv", AppInfo.versionName);
        builder.addParam("uid", deviceInfo.getUid());
        builder.addParam("action", builder.getEventName());
        logWriter.enqueue(builder);
    }


    public void triggerUpload() {
        logUploader.scheduleUpload();
    }

}
