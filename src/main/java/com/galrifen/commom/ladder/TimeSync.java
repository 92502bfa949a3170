/*
 * Keeps an offset between the server and local clocks, so getServerTime returns local time plus
 * that offset. The last stored offset is loaded on first use and is replaced whenever
 * syncWithServer reads a parsable HTTP Date header.
 */
package com.galrifen.commom.ladder;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TimeSync {
    private static String PREFS_NAME = "time_span";
    private static String KEY_CACHED_SPAN = "time_span_cached";

    /**
     * The nested holder creates the instance on the first getInstance call, so AppInfo.application
     * must already be set by then.
     */
    private static class Holder {
        private static TimeSync INSTANCE = new TimeSync();
    }


    public static TimeSync getInstance() {

        return Holder.INSTANCE;

    }

    private SharedPreferences prefs;

    private TimeSync() {
        prefs = AppInfo.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With no stored value the offset starts at 0, so getServerTime returns plain local time
        // until a sync succeeds.
        timeSpan = prefs.getLong(KEY_CACHED_SPAN, 0);
        LadderLogger.logDebug("last time span:" + timeSpan);
    }

    // Reads the server's "Date" header and stores its offset from the local clock
    public void syncWithServer() {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Call call = client.newCall(new Request.Builder().url("http://www.baidu.com").build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                String date = response.header("Date");
                if (date != null && date.length() > 0) {
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                        format.setTimeZone(TimeZone.getTimeZone("GMT"));
                        long serverTime = format.parse(date).getTime();
                        // Example: a server time of 1,000,500 ms against a local 1,000,000 ms
                        // stores an offset of 500. The header has whole-second precision, so the
                        // offset can be off by up to a second plus network delay.
                        timeSpan = serverTime - System.currentTimeMillis();
                        prefs.edit().putLong(KEY_CACHED_SPAN, timeSpan).apply();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    private long timeSpan;

    public long getServerTime() {
        return System.currentTimeMillis() + timeSpan;
    }
}
