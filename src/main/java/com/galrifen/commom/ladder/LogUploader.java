/*
 * Uploads stored log records in batches to a configured URL from a dedicated handler thread.
 * scheduleUpload sends message 1, whose handler reads every record from the database and passes
 * the list to uploadBatch. uploadBatch takes one batch sized by network type, wraps each record in
 * a JSON envelope, lets the PayloadBuilder shape the body, gzips it and posts it with OkHttp. On a
 * success response the batch is deleted and the rest is sent the same way. On failure, or when
 * nothing is left, the uploading flag is cleared and message 1 is sent again after a delay chosen
 * by network type, so polling keeps going.
 */
package com.galrifen.commom.ladder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrifen.commom.ladder.record.RecordInfo;
import com.galrifen.commom.ladder.util.NetworkType;
import com.galrifen.commom.ladder.util.LogWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogUploader {
    private String appKey;
    private LogDBOperator logDb;
    private OkHttpClient httpClient;
    private Handler handler;
    /**
     * Set when an upload is scheduled and cleared when the chain ends with an empty list or a
     * failure; while it is set, scheduleUpload does nothing.
     */
    private boolean uploading = false;
    private UploadConfig uploadConfig;
    private PayloadBuilder payloadBuilder;

    public LogUploader(String appKey, UploadConfig uploadConfig, PayloadBuilder payloadBuilder) {
        this.appKey = appKey;
        this.uploadConfig = uploadConfig;
        this.payloadBuilder = payloadBuilder;
        HandlerThread thread = new HandlerThread("ladder-log-upload");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Set here as well because retries arrive through scheduleRetry's delayed
                        // message, which bypasses scheduleUpload.
                        uploading = true;
                        List<RecordInfo> records = getLogDb().queryAllLogs();
                        LadderLogger.logDebug("query all logs from db:" + records.size());
                        uploadBatch(records);
                }
            }
        };
        scheduleUpload();
    }

    public void scheduleUpload() {
        // Callers on other threads, such as the constructor or the connectivity receiver, are
        // re-posted so that the check and set of uploading happen on the upload thread.
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scheduleUpload();
                }
            });
            return;
        }
        LadderLogger.logDebug("trigger upload is in uploading:" + uploading);
        if (uploading) {
            return;
        }
        uploading = true;
        LadderLogger.logDebug("do trigger upload");
        // Removing any pending message first drops a delayed retry, so an explicit trigger runs
        // now instead of after the retry delay.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    private void uploadBatch(final List<RecordInfo> records) {
        // OkHttp calls this from its own callback thread after a success; this check moves the
        // next batch back to the upload thread.
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    uploadBatch(records);
                }
            });
            return;
        }
        // An empty list ends the chain but still arms a delayed retry, so new records are picked
        // up on the next poll.
        if (records == null || records.isEmpty()) {
            uploading = false;
            scheduleRetry();
            return;
        }
        // Example: with 7 records and a batch size of 3, the batch holds records 1 to 3 and
        // remaining holds 4 to 7; after a success the next call sends 4 to 6, then 7.
        List<RecordInfo>[] results = splitBatch(records, getBatchSize());
        final List<RecordInfo> batch = results[0];
        final List<RecordInfo> remaining = results[1];
        // The ids of the first and last records in the batch are captured now, for deletion once
        // the server accepts the batch.
        final int removeId0 = batch.get(0).getId();
        final int removeId1 = batch.get(batch.size() - 1).getId();
        JSONArray array = new JSONArray();
        for (RecordInfo info : batch) {
            JSONObject obj = new JSONObject();
            obj.put("who", appKey);
            obj.put("platform", "app");
            obj.put("what", info.getKey());
            // when is the server-corrected time of the upload, not of the original record, and
            // each stored value is parsed as a JSON object.
            obj.put("when", TimeSync.getInstance().getServerTime());
            obj.put("context", JSONObject.parseObject(info.getValue()));
            array.add(obj);
        }
        final String payload = payloadBuilder.build(array).toJSONString();
        Call call = getHttpClient().newCall(buildRequest(payload));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LadderLogger.logDebug("upload fail:" + e.getMessage());
                uploading = false;
                scheduleRetry();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // A failure to read the body is routed to onFailure, so it clears uploading
                    // and schedules a retry in the same way.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                JSONObject obj = null;
                try {
                    obj = JSON.parseObject(body);
                } catch (Exception ex) {
                }
                // Only a JSON body with a code of 0 counts as success; an unparsable body leaves
                // obj null and falls into the failure branch.
                if (obj != null && obj.containsKey("code") && obj.getInteger("code") == 0) {
                    if (LadderLogger.debug) {
                        LogWriter.logSend(payload);
                    }
                    LadderLogger.logDebug("upload success, remain:" + remaining.size());
                    // Records are deleted only after the server accepts them, so a failed upload
                    // leaves them in the database for the next attempt.
                    getLogDb().deleteLogs(removeId0, removeId1);
                    uploadBatch(remaining);
                } else {
                    LadderLogger.logDebug("upload fail:" + body);
                    uploading = false;
                    scheduleRetry();
                }
            }
        });
    }

    private int getBatchSize() {
        // The result of NetworkType.classify() indexes uploadConfig.sizes; any value other than 0,
        // 1 or 2 gives 0, which splitBatch treats as no limit.
        int netType = NetworkType.classify();
        int result = 0;
        switch (netType) {
            case 0:
                result = uploadConfig.sizes[0];
                break;
            case 1:
                result = uploadConfig.sizes[1];
                break;
            case 2:
                result = uploadConfig.sizes[2];
                break;
        }
        return result;
    }

    /**
     * Any network value outside 0 to 2 gives a delay of 0, so the retry message is sent without
     * waiting.
     */
    private int getRetryDelay() {
        int netType = NetworkType.classify();
        int result = 0;
        switch (netType) {
            case 0:
                result = uploadConfig.intervals[0];
                break;
            case 1:
                result = uploadConfig.intervals[1];
                break;
            case 2:
                result = uploadConfig.intervals[2];
                break;
        }
        return result;
    }

    /**
     * Moves records from the front of the input into the batch, removing them from the input,
     * until batchSize is reached; the rest becomes the second list. The size is checked only after
     * an add, so a batchSize of 0 never matches and the whole list becomes one batch.
     */
    private List<RecordInfo>[] splitBatch(List<RecordInfo> records, int batchSize) {
        ArrayList<RecordInfo>[] result = new ArrayList[]{new ArrayList<RecordInfo>(), new ArrayList<RecordInfo>()};
        for (Iterator<RecordInfo> it = records.iterator(); it.hasNext(); ) {
            RecordInfo info = it.next();
            result[0].add(info);
            it.remove();
            if (result[0].size() == batchSize) {
                break;
            }
        }
        result[1].addAll(records);
        return result;
    }

    private void scheduleRetry() {
        LadderLogger.logDebug("reset upload timer");
        // At most one pending message 1 is kept, so repeated failures do not stack retries.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, getRetryDelay());
    }

    private LogDBOperator getLogDb() {
        if (logDb == null) {
            logDb = new LogDBOperator();
        }
        return logDb;
    }

    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // Built once on first use; keeps up to 2 idle connections for 60 seconds and allows 60
            // seconds each for connect, read and write.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectionPool(new ConnectionPool(2, 60L, TimeUnit.SECONDS))
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        // Retries the request up to three times until it succeeds
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            Request request = chain.request();
                            int count = 0;
                            Response response;
                            do {
                                response = chain.proceed(request);
                                boolean success = response.isSuccessful();
                                count++;
                                LadderLogger.logDebug("try count:" + count);
                                // count reaches 3 on the third call, so there are at most three
                                // attempts in total; an IOException thrown by proceed is not
                                // retried here.
                                if (success || count >= 3) {
                                    break;
                                }
                            } while (true);
                            return response;
                        }
                    });
            // In debug mode the body logger is added after the retry interceptor, so it sees each
            // attempt.
            if (LadderLogger.debug) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String s) {
                        LadderLogger.logDebug(s);
                    }
                });
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(interceptor);
            }
            httpClient = builder.build();
        }
        return httpClient;
    }

    private Request buildRequest(String payload) {
        Request request;
        // compress
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The payload is gzip-compressed as UTF-8 bytes, and the Content-Encoding header tells
            // the server the body must be inflated before the JSON is read.
            GZIPOutputStream out = new GZIPOutputStream(bos);
            out.write(payload.getBytes("utf-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), bos.toByteArray());
        request = new Request.Builder().url(uploadConfig.url).post(rb).addHeader("Content-Encoding", "gzip").build();
        return request;
    }
}
