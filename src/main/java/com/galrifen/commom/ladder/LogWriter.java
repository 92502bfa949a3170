/*
 * Turns events into database records on one background thread. enqueue posts the event as a
 * message, and the handler converts it into a RecordInfo whose value is JSON holding the event
 * params and the current device params, then inserts it through LogDBOperator. scheduleCleanup
 * posts the age-based delete to the same thread, so it runs in order with the inserts. A TickTimer
 * created with 30,000 ms and started in the constructor calls DeviceInfo.load from its listener.
 */
package com.galrifen.commom.ladder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.galrifen.commom.ladder.event.BaseEvent;
import com.galrifen.commom.ladder.record.RecordInfo;
import com.galrifen.commom.ladder.timer.TickTimer;
import com.galrifen.commom.ladder.util.DeviceInfo;

import java.util.Map;

/**
 * Description: 写入日志
 */
public class LogWriter {

    /**
     * Created lazily by getWriteHandler; all database work in this class runs on its single
     * thread, so inserts and cleanup never overlap.
     */
    private Handler writeHandler;
    private DeviceInfoProvider deviceInfo;
    private LogDBOperator logDb;
    private TickTimer timer;

    public LogWriter(DeviceInfoProvider deviceInfo) {
        this.deviceInfo = deviceInfo;
        logDb = new LogDBOperator();
        timer = new TickTimer(30 * 1000L);
        timer.setListener(deviceInfoReloadTask);
        timer.start();
    }

    public void enqueue(BaseEvent event) {
        Message msg = Message.obtain();
        // Code 1 marks an event to insert; handleMessage ignores any other code.
        msg.what = 1;
        msg.obj = event;
        getWriteHandler().sendMessage(msg);
    }

    private Handler getWriteHandler() {
        if (writeHandler == null) {
            HandlerThread handlerThread = new HandlerThread("ladder-log-write");
            handlerThread.start();
            writeHandler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        BaseEvent event = (BaseEvent) msg.obj;
                        // Checked first so the params are not serialized to JSON when debug is
                        // off.
                        if (LadderLogger.debug) {
                            LadderLogger.logDebug("insert private log, what:" + event.getName() + ", content:" + JSONObject.toJSONString(event.getParams()));
                        }
                        RecordInfo log = toLogRecord(event);
                        if (log != null) {
                            logDb.insertLog(log);
                            if (LadderLogger.debug) {
                                // Fully qualified because the util class shares this class's
                                // simple name.
                                com.galrifen.commom.ladder.util.LogWriter.logEvent(log.getKey(), log.getValue());
                            }
                        }
                    }
                }
            };
        }
        return writeHandler;
    }

    /**
     * A null event or null params yields null, and the event is dropped; otherwise the value is
     * JSON with data holding the params and device holding the DeviceInfo.buildParams output.
     */
    private RecordInfo toLogRecord(BaseEvent event) {
        if (event != null && event.getParams() != null) {
            RecordInfo record = new RecordInfo();
            record.setKey(event.getName());
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("data", toJson(event.getParams()));
            jsonObj.put("device", toJson(DeviceInfo.buildParams(deviceInfo)));
            record.setValue(jsonObj.toJSONString());
            return record;
        } else {
            return null;
        }
    }

    private JSONObject toJson(Map<String, Object> data) {
        JSONObject result = new JSONObject();
        if (data != null) {
            for (Map.Entry item : data.entrySet()) {
                result.put((String) item.getKey(), item.getValue());
            }
        }
        return result;
    }

    public void scheduleCleanup(){
        getWriteHandler().post(new Runnable() {
            @Override
            public void run() {
                // 150 days in milliseconds: 1000 * 60 * 60 * 24 * 150 = 12,960,000,000, which is
                // computed as a long because of 1000L.
                logDb.deleteExpiredLogs(1000L * 60 * 60 * 24 * 150);
            }
        });

    }

    private TickTimer.TickListener deviceInfoReloadTask = new TickTimer.TickListener() {
        @Override
        protected void onTick() {
            DeviceInfo.load();
        }
    };
}
