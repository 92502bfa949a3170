/*
 * Drives the ladder event pipeline through the app's reporters and the LadderManager, LogUploader,
 * LogDBOperator, ConfigValidator and TimeSync classes. Receipt is read back from
 * apiserver.ApiServer. An event is first awaited as a row in the local log database (rows). Then
 * an upload is set off by a connectivity broadcast, by triggerUpload, or by the uploader handler's
 * message 1, and uploads finds the matching records in the server's logs list. Private fields
 * (engine, logUploader, handler, uploading, prefs) are reached by reflection, so renaming them
 * breaks these tests. Each test builds its keyword from System.nanoTime so its records cannot
 * match another test's.
 */
package com.calsalor.yiyoushuo.stats;

import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.data.api.service.ReportService2;
import com.galrifen.commom.ladder.ConfigValidator;
import com.galrifen.commom.ladder.JsonLogFormatter;
import com.galrifen.commom.ladder.LadderManager;
import com.galrifen.commom.ladder.LogDBOperator;
import com.galrifen.commom.ladder.LogUploader;
import com.galrifen.commom.ladder.TimeSync;
import com.galrifen.commom.ladder.UploadConfig;
import com.galrifen.commom.ladder.record.RecordInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Event logging (ladder), the server stat calls and crash capture, as HoApplication sets them up,
 * checked at the API stand-in's log/upload.
 */
@RunWith(AppTestRunner.class)
public class StatsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Called only to start the app; the activity it returns is not kept.
        RunningApp.home();
    }

    @After
    public void tearDown() {
        RunningApp.close();
    }

    @Test
    public void reportedEventIsStoredThenUploadedAndDeleted() {
        String keyword = "kw" + System.nanoTime();
        EventReporter.reportSearch(keyword);
        waitFor("the stored event", () -> rows().stream().anyMatch(r -> r.getValue().contains(keyword)));

        // a change of network (NetMonitor) starts an upload on Wi-Fi
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the upload", () -> uploaded("btn_search", keyword) != null);
        JSONObject record = uploaded("btn_search", keyword);
        assertEquals("yiyoushuo", record.getString("who"));
        assertEquals("event", record.getString("what"));
        // Row deletion is checked only after the record has been seen at the server, so the rows
        // must go after a successful upload.
        waitFor("the rows deleted", () -> rows().stream().noneMatch(r -> r.getValue().contains(keyword)));
    }

    @Test
    public void startupLoginLogoutAndHeartbeatEventsAreUploaded() {
        RunningApp.logIn("13800000003", "momo2026");
        UserManager.getInstance().logout();
        RunningApp.idle();

        // what ForegroundMonitor calls when the app goes to the background: an upload
        LadderManager.getInstance().triggerUpload();
        // logout and login are matched on 1003 appearing among their data values; startup and
        // heartbeat, given null, match on their name alone.
        waitFor("the upload", () -> uploaded("logout", "1003") != null);
        assertNotNull(uploaded("login", "1003"));
        assertNotNull(uploaded("startup", null));
        assertNotNull(uploaded("heartbeat", null));
    }

    @Test
    public void eventIsUploadedOnceWhenTheAppGoesToTheBackgroundDuringATimedUpload() {
        LogUploader uploader = ReflectionHelpers.getField(ReflectionHelpers.getField(LadderManager.getInstance(), "engine"), "logUploader");
        android.os.Handler handler = ReflectionHelpers.getField(uploader, "handler");
        // Waits until the first timed upload is over, with uploading false and message 1 queued
        // for the next one. Removing that message stops a timed upload from starting by itself
        // while the event is stored.
        waitFor("the first upload", () -> !(boolean) ReflectionHelpers.getField(uploader, "uploading") && handler.hasMessages(1));
        handler.removeMessages(1);
        String keyword = "once" + System.nanoTime();
        EventReporter.reportSearch(keyword);
        waitFor("the stored event", () -> rows().stream().anyMatch(r -> r.getValue().contains(keyword)));

        // the periodic upload comes due, then the app goes to the background (ForegroundMonitor)
        handler.sendEmptyMessage(1);
        // This comes straight after message 1 is sent, so two uploads are requested while the row
        // is still pending. After the one-second pause below, exactly one copy of the event may
        // have reached the server.
        LadderManager.getInstance().triggerUpload();
        waitFor("the upload", () -> !uploads("btn_search", keyword).isEmpty());
        RunningApp.pause(1000);
        assertEquals(1, uploads("btn_search", keyword).size());
    }

    @Test
    public void failedUploadKeepsTheRowsAndExpiredRowsAreDeleted() {
        LogDBOperator db = new LogDBOperator();
        String marker = "m" + System.nanoTime();
        RecordInfo row = new RecordInfo();
        row.setKey("kept");
        // A minimal value: a data object holding the marker and an empty device object.
        row.setValue("{\"data\":{\"marker\":\"" + marker + "\"},\"device\":{}}");
        db.insertLog(row);

        // the server answers an unknown path with a code other than 0: nothing is deleted
        UploadConfig config = new UploadConfig();
        config.intervals = UploadConfig.defaultIntervals();
        config.sizes = UploadConfig.defaultSizes();
        config.url = "https://api.gamesite.example/log/nowhere";
        // A separate uploader pointed at the unknown path runs its own cycle. Once it is idle with
        // message 1 queued again, the failed attempt has ended and the marker row must still be
        // stored.
        LogUploader failing = new LogUploader("yiyoushuo", config, new JsonLogFormatter());
        android.os.Handler handler = ReflectionHelpers.getField(failing, "handler");
        waitFor("the failed upload", () -> !(boolean) ReflectionHelpers.getField(failing, "uploading") && handler.hasMessages(1));
        assertTrue(rows().stream().anyMatch(r -> r.getValue().contains(marker)));

        // rows older than 150 days go, newer ones stay
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(app.getDatabasePath("ladder").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues old = new ContentValues();
        old.put("what", "old");
        old.put("content", "{}");
        // Inserted with raw SQL so create_time can lie in the past. 151L × 24 × 60 × 60 × 1000 =
        // 13,046,400,000 ms, one day past the limit below; the L keeps the product in long, where
        // an int product would overflow 2,147,483,647.
        old.put("create_time", System.currentTimeMillis() - 151L * 24 * 60 * 60 * 1000);
        sql.insert("log", null, old);
        sql.close();
        // 1000L × 60 × 60 × 24 × 150 = 12,960,000,000 ms, so the 151-day row is older than the
        // limit and the marker row is not.
        db.deleteExpiredLogs(1000L * 60 * 60 * 24 * 150);
        // The raw row's what column is expected back as the RecordInfo key.
        assertTrue(rows().stream().noneMatch(r -> r.getKey().equals("old")));
        assertTrue(rows().stream().anyMatch(r -> r.getValue().contains(marker)));
    }

    @Test
    public void invalidLadderConfigIsRefused() {
        UploadConfig config = new UploadConfig();
        config.intervals = UploadConfig.defaultIntervals();
        config.sizes = UploadConfig.defaultSizes();
        // Each refused call differs from a passing config in one field: first the url is left
        // unset, then intervals is {60000, 60000}, then sizes is 200, 100, 20, 10. The final
        // validate has defaults plus a url and must pass, since any exception fails the test.
        refused(config);
        config.url = "https://api.gamesite.example/log/upload";
        config.intervals = new int[]{60_000, 60_000};
        refused(config);
        config.intervals = UploadConfig.defaultIntervals();
        config.sizes = new int[]{200, 100, 20, 10};
        refused(config);
        config.sizes = UploadConfig.defaultSizes();
        new ConfigValidator().validate(config);
    }

    @Test
    public void timeSyncTakesTheClockFromTheServer() {
        SharedPreferences prefs = ReflectionHelpers.getField(TimeSync.getInstance(), "prefs");
        // Clearing first means time_span_cached can only appear through this sync, and commit
        // writes synchronously, before the sync starts.
        prefs.edit().clear().commit();
        TimeSync.getInstance().syncWithServer();
        waitFor("the server clock", () -> prefs.contains("time_span_cached"));
        long real = java.time.Instant.now().toEpochMilli();
        // The server time must be within 60,000 ms of the local clock in either direction.
        assertTrue(Math.abs(TimeSync.getInstance().getServerTime() - real) < 60_000);
    }

    @Test
    public void statCallReachesTheServerAndItsTimingIsLogged() {
        long stamp = System.nanoTime();
        List<Object> done = new ArrayList<>();
        // Results and errors both go into done, so the first element must not be a Throwable.
        ReportService2.getInstance().report(2, stamp, "").subscribe(done::add, done::add);
        waitFor("the stat call", () -> !done.isEmpty());
        assertFalse(done.get(0) instanceof Throwable);

        LadderManager.getInstance().triggerUpload();
        waitFor("the upload", () -> uploaded("apistat", "/statLog") != null);
        // The apistat record is found by /statLog among its data values, and its data must record
        // success 1, HTTP code 200 and code 0.
        JSONObject data = uploaded("apistat", "/statLog").getJSONObject("context").getJSONObject("data");
        assertEquals(1, data.getIntValue("success"));
        assertEquals(200, data.getIntValue("httpcode"));
        assertEquals(0, data.getIntValue("code"));
    }

    @Test
    public void crashIsWrittenToAFileAndPendingEventsAreUploaded() throws Exception {
        String keyword = "crash" + System.nanoTime();
        EventReporter.reportSearch(keyword);
        waitFor("the stored event", () -> rows().stream().anyMatch(r -> r.getValue().contains(keyword)));

        // Thrown on a separate thread and joined, so the exception goes to the default
        // uncaught-exception handling, not to the test thread.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException(keyword);
        });
        crashing.start();
        crashing.join();

        // crashFile reads each file in this folder whole and returns the first one holding the
        // keyword; the pending search event must still reach the server.
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "crash");
        waitFor("the crash file", () -> crashFile(dir, keyword) != null);
        waitFor("the upload", () -> uploaded("btn_search", keyword) != null);
    }

    // ------------------------------------------------------------------ helpers

    private static void refused(UploadConfig config) {
        // fail throws AssertionError, which the IllegalArgumentException catch does not catch, so
        // an accepted config fails the test; other exception types also propagate.
        try {
            new ConfigValidator().validate(config);
            fail("accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    private static File crashFile(File dir, String text) {
        // listFiles gives null while the folder does not exist yet. That counts as not found, and
        // so does a read that throws, so the caller's waitFor retries both.
        File[] files = dir.listFiles();
        if (files == null) return null;
        for (File f : files) {
            try {
                if (new String(Files.readAllBytes(f.toPath()), "UTF-8").contains(text)) return f;
            } catch (Exception e) {
                // still being written
            }
        }
        return null;
    }

    private static List<RecordInfo> rows() {
        // Opens a new LogDBOperator on each call and returns every stored row.
        return new LogDBOperator().queryAllLogs();
    }

    /**
     * The record the stand-in received for this event (its "what", or its "action" for the
     * EventBuilder events, which all go as "event") whose data holds the value (any when null).
     */
    private static JSONObject uploaded(String what, String value) {
        List<JSONObject> found = uploads(what, value);
        // The first match in the order the server received them.
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Loads apiserver.ApiServer by name from the system class loader and uses it only through
     * reflection. start() returns the running server's instance or starts one.
     */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> uploads(String what, String value) {
        List<JSONObject> found = new ArrayList<>();
        try {
            Class<?> server = ClassLoader.getSystemClassLoader().loadClass("apiserver.ApiServer");
            Object instance = server.getMethod("start").invoke(null);
            List<Object> logs = (List<Object>) server.getField("logs").get(instance);
            // logs is a synchronized list, so iterating it needs its own lock while server threads
            // may add to it.
            synchronized (logs) {
                for (Object payload : logs) {
                    for (Object o : JSON.parseObject(payload.toString()).getJSONArray("content")) {
                        JSONObject record = (JSONObject) o;
                        JSONObject data = record.getJSONObject("context").getJSONObject("data");
                        // A record matches when its what, or its data's action, equals the name.
                        // For a non-null value, one of the data's values must also equal it;
                        // containsValue compares whole values, not substrings.
                        if ((what.equals(record.getString("what")) || what.equals(data.getString("action")))
                                && (value == null || data.containsValue(value))) {
                            found.add(record);
                        }
                    }
                }
            }
            return found;
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown as IllegalStateException so callers need no checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }
}
