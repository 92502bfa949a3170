/*
 * Runs APK downloads in a started service. Static helpers send Intents that carry an ApkRecord and
 * an action; onStart either queues a download onto the worker thread of CustomIntentService or
 * handles a pause or stop at once. Each download runs through an ApkDownloader whose listener
 * updates the record's status and progress in the local store, keeps runningTasks in step and
 * posts DownloadEvents. Events pass through a main-thread handler, which keeps only the newest
 * undelivered event per record, before they are published on EventBus and shown as a notification.
 * runningTasks and queuedRecords are touched from both the main and the worker thread.
 */
package com.calsalor.yiyoushuo.app.apk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.NotificationCompat;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.SplashActivity;
import com.calsalor.yiyoushuo.app.event.DownloadEvent;
import com.calsalor.yiyoushuo.app.event.notification.DownloadNotifier;
import com.calsalor.yiyoushuo.app.apk.download.ApkDownloader;
import com.calsalor.yiyoushuo.app.apk.download.DownloadListener2;
import com.calsalor.yiyoushuo.app.context.AppBootstrap;
import com.calsalor.yiyoushuo.app.utils.ApkInstallUtils;
import com.calsalor.yiyoushuo.app.utils.async.CustomAsyncTask;
import com.calsalor.yiyoushuo.data.local.apk.ApkRecord;
import com.calsalor.yiyoushuo.data.local.apk.ApkRecordDao;
import com.calsalor.yiyoushuo.data.local.apk.ApkRecordStore;
import com.calsalor.yiyoushuo.data.remote.service.GameServiceImpl;
import com.calsalor.yiyoushuo.utils.NotificationIds;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Apk游戏下载服务, 该服务基于CustomIntentService<br>
 * 使用startService方式启动,通过Extra传递参数, 用intent_type控制任务类型: 下载/暂停/停止<br>
 *   1. 下载: 开始下载，并创建任务缓存到map中，下载过程中通知更新界面进度<br>
 *   2. 暂停: 从map中获取任务对象暂停, 更新下载记录到数据库<br>
 *   3. 停止: 停止任务, 删除apk记录, 未在下载的任务删除apk文件<br>
 */
public class ApkDownloadService extends CustomIntentService {
    private static final String TAG3 = "ApkDownloadService";
    /**
     * Extras carried by every request Intent: the record itself and which of the three actions to
     * perform.
     */
    private static final String EXTRA_APK_RECORD = "apk_record";
    private static final String EXTRA_INTENT_TYPE = "intent_type";
    private static final String ACTION_DOWNLOAD = "download";
    private static final String ACTION_PAUSE_DOWNLOAD = "pause_download";
    private static final String ACTION_STOP_DOWNLOAD = "stop_download";
    /**
     * Pause reasons given to ApkDownloader.pause and handed back in the listener's onPause: the
     * initiative reason ends with status 2, any other with status 4.
     */
    private static final String REASON_INITIATIVE = "initiative";
    private static final String REASON_PASSIVE = "passive";

    /**
     * Created in onCreate and used by onStart and onDestroy; handleDownload, handlePause and
     * handleStop open their own ApkRecordStore instances.
     */
    private ApkRecordDao recordStore;
    /**
     * Downloads that have started on the worker thread, keyed by record, so lookups depend on
     * ApkRecord's equals and hashCode. Filled on the worker thread and read on the main thread,
     * hence the concurrent map.
     */
    private Map<ApkRecord, ApkDownloader> runningTasks = new ConcurrentHashMap<>();
    /**
     * Records whose download Intent is waiting in the worker queue; together with runningTasks it
     * turns a repeated download request for the same record into a no-op.
     */
    private final Set<ApkRecord> queuedRecords = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Built with the no-argument Handler constructor while the service is being instantiated on
     * the main thread, so events are published and notifications shown there.
     */
    private DownloadHandler eventHandler = new DownloadHandler();

    public ApkDownloadService() {
        // 调用父类构造器设置名称
        super("ApkDownloadService");
    }

    static void startDownload(Context context, ApkRecord record){
        Intent downloadService = new Intent(context, ApkDownloadService.class);
        downloadService.putExtra(EXTRA_APK_RECORD, record);
        // The message what is the record's hashCode, so handleStop can drop this queued request
        // with cancelMessages(record.hashCode()).
        downloadService.putExtra(CustomIntentService.EXTRA_MSG_WHAT, record.hashCode());
        downloadService.putExtra(EXTRA_INTENT_TYPE, ACTION_DOWNLOAD);
        context.startService(downloadService);
        // Shown at once in the caller, before the worker thread has picked up the request.
        showStartNotification(record);
    }

    private static void showStartNotification(ApkRecord record){
        DownloadNotifier notifier = new DownloadNotifier();
        notifier.setTitle(record.getApkName());
        // A record with progress 0 is announced as a new download, any other as a resumed one.
        if (record.getProgress() == 0){
            notifier.setContent("开始下载");
        }else {
            notifier.setContent("继续下载");
        }
        notifier.show();
    }

    /**
     * Pause and stop requests carry no EXTRA_MSG_WHAT; they never enter the worker queue because
     * onStart handles them directly.
     */
    static void pauseDownload(Context context, ApkRecord record){
        Intent downloadService = new Intent(context, ApkDownloadService.class);
        downloadService.putExtra(EXTRA_APK_RECORD, record);
        downloadService.putExtra(EXTRA_INTENT_TYPE, ACTION_PAUSE_DOWNLOAD);
        context.startService(downloadService);
    }

    static void stopDownload(Context context, ApkRecord record){
        Intent downloadService = new Intent(context, ApkDownloadService.class);
        downloadService.putExtra(EXTRA_APK_RECORD, record);
        downloadService.putExtra(EXTRA_INTENT_TYPE, ACTION_STOP_DOWNLOAD);
        context.startService(downloadService);
    }

    static void stopService(Context context){
        Intent downloadService = new Intent(context, ApkDownloadService.class);
        context.stopService(downloadService);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        recordStore = new ApkRecordStore(this);
    }

    @Override
    public void onStart(Intent startIntent, int startId) {
        ApkRecord record = (ApkRecord) startIntent.getSerializableExtra(EXTRA_APK_RECORD);
        String intentType = startIntent.getStringExtra(EXTRA_INTENT_TYPE);
        if (ACTION_DOWNLOAD.equals(intentType)){
            // Only a record that is neither running nor already queued is accepted, since Set.add
            // returns false for a duplicate. An accepted record gets status 3, is saved and
            // announced with onStart, and is handed to super.onStart, which queues it for
            // onHandleIntent. A rejected request still gets the stopSelf that onStartCommand
            // posts.
            if (!runningTasks.containsKey(record) && queuedRecords.add(record)){
                record.status = 3;
                recordStore.save(record);
                EventBus.getDefault().post(new DownloadEvent("onStart", record));
                super.onStart(startIntent, startId);
            }
        }else if (ACTION_PAUSE_DOWNLOAD.equals(intentType)){
            // Pause and stop run at once on the main thread, so they can act on a download in
            // progress instead of waiting behind it in the queue.
            handlePause(startIntent);
        }else if (ACTION_STOP_DOWNLOAD.equals(intentType)){
            handleStop(startIntent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String intentType = intent.getStringExtra(EXTRA_INTENT_TYPE);
        if (ACTION_DOWNLOAD.equals(intentType)){
            handleDownload(intent);
        }
    }

    private void handlePause(Intent intent){
        ApkRecord record = (ApkRecord) intent.getSerializableExtra(EXTRA_APK_RECORD);
        // Only a running download can be paused; a queued one stays in the queue.
        ApkDownloader task = runningTasks.get(record);
        if (task != null){
            task.pause(REASON_INITIATIVE);
            // The listener's onPause also sets status 2 for this reason; here the status is saved
            // at once, through the record carried by the pause Intent.
            record.status = 2;
            new ApkRecordStore(this).save(record);
        }
    }

    /**
     * 执行停止下载和移除任务和删除文件的操作
     */
    private void handleStop(Intent intent){
        ApkRecord record = (ApkRecord) intent.getSerializableExtra(EXTRA_APK_RECORD);
        ApkDownloader task = runningTasks.get(record);
        if (task != null){
            // The status checked is the one in the record sent with the stop request. At 5 the
            // downloader is only told to stop. Otherwise the task is cancelled, its record is
            // deleted and removed from runningTasks here, and onDelete is published after 500 ms.
            if (record.getStatus() == 5){
                task.stop();
            }else {
                task.cancel();
                new ApkRecordStore(this).delete(record);
                runningTasks.remove(record);
                postEvent(new DownloadEvent("onDelete", record, 0),500);
            }
        }else {
            // For a record that is not running, the queued download message is removed by its
            // what. The record leaves queuedRecords so it can be requested again, and both the
            // stored record and any file for its URL are deleted.
            cancelMessages(record.hashCode());
            queuedRecords.remove(record);
            new ApkRecordStore(this).delete(record);
            new ApkDownloader(AppBootstrap.getApkDir(), record.apkUrl).delete();
            postEvent(new DownloadEvent("onDelete", record, 0), 500);
        }
    }

    /**
     * 执行下载的逻辑
     */
    private void handleDownload(Intent intent){

        ApkRecord record = (ApkRecord) intent.getSerializableExtra(EXTRA_APK_RECORD);
        ApkRecordDao recordStore = new ApkRecordStore(this);
        ApkDownloader task = new ApkDownloader(AppBootstrap.getApkDir(), record.apkUrl);
        // The task is registered as running before the record leaves queuedRecords, so a duplicate
        // download request that arrives in between is still rejected.
        runningTasks.put(record, task);
        queuedRecords.remove(record);

        task.start(new DownloadListener2(){
            @Override
            public void onStart() {
                // 空实现
            }

            @Override
            public void onSizeKnown(long length) {
                // 设置包大小
                record.status = 5;
                record.setPackageSize(length);
                recordStore.save(record);
            }

            @Override
            public void onProgress(long bytesReceived, long totalBytes) {
                record.status = 5;
                int progress = NotificationIds.toPercent(bytesReceived, totalBytes);
                // Each progress callback saves the record and posts an event with no delay;
                // postEvent drops an older undelivered event for the same record.
                record.progress = progress;
                recordStore.save(record);
                DownloadEvent event = new DownloadEvent("onDownloading", record, progress);
                postEvent(event,0);
            }

            @Override
            public void onPause(long bytesReceived, long totalBytes, String reason) {
                // 从下载池中移除
                runningTasks.remove(record);
                if (REASON_INITIATIVE.equals(reason)){
                    record.setStatus(2);
                }else {
                    record.setStatus(4);
                }
                int progress = NotificationIds.toPercent(bytesReceived, totalBytes);
                record.setProgress(progress);
                DownloadEvent event = new DownloadEvent("onPause", record);
                postEvent(event,0);
            }

            @Override
            public void onComplete(String filePath) {
                // Status 1 with the file path marks completion; the download count is reported,
                // and tapping the notification opens the installer for that file.
                record.status = 1;
                record.filePath = filePath;
                recordStore.save(record);
                runningTasks.remove(record);
                // 上报下载量
                reportDownload(record.gameId);
                DownloadEvent event = new DownloadEvent("onComplete", record);
                postEvent(event,0);
            }

            @Override
            public void onDelete() {
                runningTasks.remove(record);
                recordStore.delete(record);
                DownloadEvent event = new DownloadEvent("onDelete", record);
                postEvent(event,0);
            }

            @Override
            public void onFail(Throwable e, String errorMessage) {
                // Status 6 is saved and the task removed, so a new download request for the record
                // starts a fresh downloader.
                record.status = 6;
                recordStore.save(record);
                runningTasks.remove(record);
                DownloadEvent event = new DownloadEvent("onFail", record, errorMessage);
                postEvent(event,0);
            }
        });
    }




    /**
     * The record's pending event is removed first (what = the record's hashCode), so only its
     * latest one is delivered; other records' events stay. A 500 ms delayed delete is dropped if
     * another event of the same record follows within that window.
     */
    private void postEvent(DownloadEvent event, long delay){
        eventHandler.removeMessages(event.record.hashCode());
        Message message = eventHandler.obtainMessage();
        message.obj = event;
        message.what = event.record.hashCode();
        eventHandler.sendMessageDelayed(message, delay);
    }
    private class DownloadHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            DownloadEvent event = (DownloadEvent) msg.obj;
            // Publishes on EventBus first, then updates the record's notification on the same
            // thread.
            EventBus.getDefault().post(event);
            showNotification(event);
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy quits the worker looper, which discards any download requests still
        // queued.
        super.onDestroy();
        if (!runningTasks.isEmpty()){
            for (Map.Entry<ApkRecord, ApkDownloader> task : runningTasks.entrySet()){
                ApkRecord record = task.getKey();
                // Each running task is paused with the passive reason. Records still at 5 are
                // saved with status 4, the same status the listener's onPause gives a passive
                // pause.
                task.getValue().pause(REASON_PASSIVE);
                if (record.getStatus() == 5){
                    record.status = 4;
                    recordStore.save(record);
                }
            }
        }
    }

    private void showNotification(DownloadEvent event){
        ApkRecord record = event.record;
        if (record == null){
            return;
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this);
        notification.setPriority(Notification.PRIORITY_MAX);
        notification.setSmallIcon(R.drawable.notification_small_icon);
        Intent i = null;
        // Only downloading, complete, pause and fail events update the notification; onStart and
        // onDelete events return here and reach EventBus alone.
        switch (event.action){
            case "onDownloading":
                notification.setContentTitle(String.format("%s %s", record.getApkName(), "正在下载"));

                notification.setProgress(100, record.getProgress(), false);

                notification.setAutoCancel(true);
                // Progress, pause and fail notifications open the app's launcher entry when tapped
                // and set auto-cancel.
                i = createLaunchIntent();
                break;
            case "onComplete":
                notification.setContentTitle(String.format("%s %s", record.getApkName(), "下载完成，点击安装"));
                // The completion notification opens the installer for the downloaded file and,
                // unlike the others, does not set auto-cancel.
                i = ApkInstallUtils.getInstallIntent(this, new File(record.getFilePath()));
                break;
            case "onPause":
                notification.setContentTitle(String.format("%s %s", record.getApkName(), "暂停下载"));

                notification.setProgress(100, record.getProgress(), false);
                notification.setAutoCancel(true);
                i = createLaunchIntent();
                break;
            case "onFail":
                notification.setContentTitle(String.format("%s %s", record.getApkName(), "下载失败"));

                notification.setProgress(100, record.getProgress(), false);
                notification.setAutoCancel(true);
                i = createLaunchIntent();
                break;
            default:
                return;

        }
        notification.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_IMMUTABLE));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id comes from the record's gameId, so each new event for the same game
        // replaces that game's notification.
        notificationManager.notify(NotificationIds.parseInt(record.getGameId(), 0), notification
                .build());
    }

    /**
     * 在新线程上报下载量数据
     * @param gameId 游戏id
     */
    private void reportDownload(String gameId){
        RemoteReportTask reportTask = new RemoteReportTask(gameId);
        reportTask.execute();
    }

    /**
     * Static, so the task keeps no reference to the service and holds only the game id it reports.
     */
    static class RemoteReportTask extends CustomAsyncTask {
        private String gameId;
        public RemoteReportTask(String gameId){
            this.gameId = gameId;
        }
        @Override
        protected Object doInBackground(Object... params) {
            new GameServiceImpl().reportDownload(false, gameId, 0, null);
            return null;
        }
    }


    /**
     * A MAIN/LAUNCHER Intent to SplashActivity, the same shape as a tap on the launcher icon.
     */
    private Intent createLaunchIntent() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }
}
