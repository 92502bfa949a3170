/*
 * Runs downloads in a bound Android service that clients drive through a Messenger: incoming
 * messages, chosen by their what code, start, pause, resume, delete or restore tasks and query
 * status, and all of them are handled on one HandlerThread. In-memory DownloadProcess records,
 * mirrored to DownloadDatabase, hold each task's state. DownloadTask instances do the transfer and
 * report back through DownloadCallback methods that re-post themselves onto the same thread. State
 * changes go to the last bound client as notifications with their own what codes and a notifyFrom
 * value: 0 for a query, 1 for an action, 3 for the first progress after a startup resume. A
 * connectivity receiver pauses everything on certain network changes.
 */
package com.galrifen.commom.downloader;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadService extends Service implements DownloadCallback {
    /**
     * Live transfers by task id; an entry is added when a task starts and removed on pause or
     * delete.
     */
    private Map<Long,DownloadTask> tasks;
    /**
     * Every known task's record, in insertion order; the getters at the end fall back to defaults
     * for ids not in this map.
     */
    private Map<Long,DownloadProcess> processes;

    /**
     * Reply target of the last bind message (what 0); while it is null, every notify method sends
     * nothing.
     */
    private Messenger clientMessenger;
    private Messenger serviceMessenger;

    private Handler handler;
    /**
     * Looper of the HandlerThread; callbacks compare Looper.myLooper() with it to decide whether
     * to re-post themselves.
     */
    private Looper looper;
    private DownloadDatabase dao;

    /**
     * Last time, per task id, that onProgress let an update through; guarded by synchronized(this)
     * because onProgress runs on whichever thread calls it.
     */
    private Map<Long, Long> lastProgressTimes;
    private String defaultDir; //默认保存目录

    /**
     * Set before each startup resume in initProcesses and cleared by the next saveProgress, which
     * then reports notifyFrom 3 instead of 1; one flag is shared by all tasks.
     */
    private boolean resuming = false;
    /**
     * Network type seen last by the connectivity receiver; registerNetReceiver replaces the
     * initial 3 with the real value before registering.
     */
    private int netType = 3;

    @Override
    public void onCreate() {
        // Message handling, initialization and the re-posted callbacks all run on this one thread,
        // so they never run at the same time as each other.
        HandlerThread thread = new HandlerThread("download-service-notify");
        thread.start();
        this.looper = thread.getLooper();

        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // Codes 0-4 manage the client link and queries; codes 10-15 and 28 in the second
                // chain change tasks. The codes do not overlap, so at most one branch runs per
                // message.
                if (msg.what == 0) {
                    DownloadLogger.log("bind client");
                    // Only one client is tracked; a later bind replaces the earlier messenger.
                    clientMessenger = msg.replyTo;
                    Bundle bundle = msg.getData();
                    defaultDir = bundle.getString("arg_download_default_dir");
                    // Bundle.getInt returns 0 for a missing key, so a bind without these keys sets
                    // both static sizes to 0.
                    DownloadTask.httpPoolSize = bundle.getInt("arg_download_http_pool_size");
                    DownloadTask.taskThreadSize = bundle.getInt("arg_download_task_thread_size");
                } else if (msg.what == 1) {
                    DownloadLogger.log("unbind client");
                    clientMessenger = null;
                } else if (msg.what == 2) {
                    long taskId = msg.getData().getLong("arg_task_id");
                    // Answers through clientMessenger, unlike codes 3 and 4, which reply to the
                    // sender's msg.replyTo.
                    queryStatus(taskId);

                } else if (msg.what == 3) {
                    long taskId = msg.getData().getLong("arg_task_id");
                    Messenger replyTo = msg.replyTo;
                    replyTaskStatus(replyTo, taskId);
                } else if (msg.what == 4) {
                    Messenger replyTo = msg.replyTo;
                    replyAllStatus(replyTo);
                }

                if (msg.what == 10) {
                    Bundle bundle = msg.getData();
                    long taskId = bundle.getLong("arg_task_id");
                    String url = bundle.getString("arg_download_url");
                    String extend = bundle.getString("arg_download_extend");
                    String filePath = bundle.getString("arg_download_file_path");
                    startTask(taskId, url, filePath, extend);

                } else if (msg.what == 11) {
                    Bundle bundle = msg.getData();
                    long taskId = bundle.getLong("arg_task_id");
                    String url = bundle.getString("arg_download_url");
                    String extend = bundle.getString("arg_download_extend");
                    String filePath = bundle.getString("arg_download_file_path");
                    addPausedTask(taskId, url, filePath, extend);

                } else if (msg.what == 12) {
                    long taskId = msg.getData().getLong("arg_task_id");
                    pauseTask(taskId);

                } else if (msg.what == 13) {
                    pauseAllTasks();

                } else if (msg.what == 14) {
                    long taskId = msg.getData().getLong("arg_task_id");
                    resumeTask(taskId);

                } else if (msg.what == 15) {
                    long taskId = msg.getData().getLong("arg_task_id");
                    deleteTask(taskId);
                } else if (msg.what == 28) {
                    Bundle bundle = msg.getData();
                    restoreTask(bundle);
                }
            }
        };
        this.serviceMessenger = new Messenger(this.handler);
        this.dao = new DownloadDatabase(this);
        // Posted rather than run directly, so loading happens on the handler thread; onBind runs
        // only after onCreate returns, so this runnable is queued ahead of any client message.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                initProcesses();
            }
        });

        registerNetReceiver();
    }

    private void registerNetReceiver() {
        // Read the current type first so the first broadcast compares against the real value
        // rather than the initial 3.
        netType = NetworkUtils.getNetType(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Passing handler as the scheduler makes onReceive run on the handler thread, so it shares
        // netType and the maps with the message handler without locks.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int newNetType = NetworkUtils.getNetType(context);
                DownloadLogger.log("lastNetType:" + netType + ", netType:" + newNetType);

                // Pauses only on a change into type 2 or 3 from another type; a change between 2
                // and 3, or out of them, does nothing. Example: 1 to 2 pauses all tasks, 2 to 3
                // does not. Tasks are never resumed here.
                if (netType != 2 && netType != 3) {
                    //切换到网络类型2或3时，暂停所有任务
                    if (newNetType == 2 || newNetType == 3) {
                        pauseAllTasks();
                    }
                }

                // Store the new type on every broadcast so the next one compares against it.
                netType = newNetType;
            }
        }, filter, null, handler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DownloadLogger.log("onBind");
    }

    @Override
    public IBinder onBind(Intent intent) {

        DownloadLogger.log("onBind");

        return serviceMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadLogger.log("onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed; the task list
        // is then rebuilt from the database by initProcesses.
        return START_STICKY;
    }

    /**
     * Rebuilds the maps from the database. Tasks that were downloading are saved as paused and
     * queued for resume. Finished tasks whose file is gone are dropped along with their
     * sub-process rows. Each kept record gets fileLength and savedSize recomputed from its
     * sub-processes.
     */
    private void initProcesses() {
        DownloadLogger.log("init download process");
        this.processes = new LinkedHashMap<>();
        this.tasks = new HashMap<>();
        this.lastProgressTimes = new HashMap<>();

        List<DownloadProcess> values = dao.loadProcesses();
        if(values != null && !values.isEmpty()) {
            List<Long> resumeTaskIds = new ArrayList<>();
            for(DownloadProcess process : values) {
                long taskId = process.taskId;
                int status = process.downloadStatus;
                if (status == 1) {
                    //退出时还在下载中 --> 改为暂停状态
                    resumeTaskIds.add(taskId);
                    process.downloadStatus = 2;
                    dao.saveProcess(process);

                } else if (status == 4) {
                    //下载完成 --> 检查文件是否存在
                    if (!new File(process.filePath).exists()) {
                        dao.deleteProcess(taskId);
                        dao.deleteSubProcesses(taskId);
                        continue;
                    }
                }

                processes.put(taskId, process);

                List<DownloadSubProcess> subProcesses = dao.loadSubProcesses(taskId);
                long fileLength, savedSize;
                // Both start at 0, so a task with no sub-process rows shows a length and progress
                // of 0.
                fileLength = savedSize = 0;
                if(subProcesses != null && !subProcesses.isEmpty()) {
                    for (DownloadSubProcess subProcess : subProcesses) {
                        // Length becomes one past the largest endIdx, and savedSize sums the bytes
                        // written in each range. Example: ranges 0-499 at 300 and 500-999 at 700
                        // give fileLength 1000 and savedSize 300 + 200 = 500.
                        if (fileLength < subProcess.endIdx) {
                            fileLength = subProcess.endIdx + 1;
                        }
                        savedSize += (subProcess.currentIdx - subProcess.startIdx);
                    }
                }
                process.fileLength = fileLength;
                process.savedSize = savedSize;
            }

            //仅在网络类型为1时继续下载任务
            int netType = NetworkUtils.getNetType(this);
            if (netType == 1) {
                //若本来在运行中，则重新开始任务
                for(long taskId : resumeTaskIds) {
                    // resumeTask restarts the task because its status was changed to 2 above; the
                    // first progress reported afterwards carries notifyFrom 3.
                    this.resuming = true; //为重新恢复下载
                    resumeTask(taskId);
                }
            }
        }

        DownloadLogger.log("init download process finished");
    }

    private void queryStatus(long taskId) {
        DownloadLogger.log("query download status:" + taskId);
        // Unknown ids have status 0 and get the unset notification; a status outside 0-4 sends
        // nothing.
        int status = getStatus(taskId);
        // notifyFrom 0 marks these notifications as answers to a query rather than results of an
        // action.
        int from = 0;
        if (status == 0) {
            notifyUnset(taskId, from);
        } else if (status == 2) {
            notifyPaused(taskId, from);
        } else if (status == 3) {
            notifyError(taskId, from);
        } else if (status == 4) {
            notifyFinished(taskId, from);
        } else if (status == 1) {
            notifyStarted(taskId, from);
        }
    }

    /**
     * Replies once, with what 5 and a full snapshot; unknown ids give defaults (status 0, null url
     * and path, error type -1, empty message). A failed send is ignored.
     */
    private void replyTaskStatus(Messenger messenger, long taskId) {
        DownloadLogger.log("sync query download status:" + taskId);
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("arg_task_id", taskId);
            bundle.putInt("arg_download_status", getStatus(taskId));
            bundle.putString("arg_download_url", getUrl(taskId));
            bundle.putLong("arg_download_so_far", getSavedSize(taskId));
            bundle.putLong("arg_download_file_length", getFileLength(taskId));
            bundle.putString("arg_download_file_path", getFilePath(taskId));
            bundle.putInt("arg_download_error_type",getErrorType(taskId));
            bundle.putString("arg_download_error_message", getErrorMessage(taskId));
            bundle.putLong("arg_download_create_time", getCreateTime(taskId));
            bundle.putString("arg_download_extend", getExtend(taskId));
            Message callback = Message.obtain();
            callback.what = 5;
            callback.setData(bundle);

            messenger.send(callback);
        } catch (RemoteException e) {
        }
    }

    /**
     * Answers with what 6: one nested bundle per known task, keyed by the task id as a decimal
     * string, so task 42 sits under "42". With no tasks the reply bundle is empty.
     */
    private void replyAllStatus(Messenger messenger) {
        DownloadLogger.log("sync query all download status");
        try {
            Bundle bundle = new Bundle();
            for (long taskId : this.processes.keySet()) {
                Bundle subBundle = new Bundle();
                subBundle.putLong("arg_task_id", taskId);
                subBundle.putInt("arg_download_status", getStatus(taskId));
                subBundle.putString("arg_download_url", getUrl(taskId));
                subBundle.putLong("arg_download_so_far", getSavedSize(taskId));
                subBundle.putLong("arg_download_file_length", getFileLength(taskId));
                subBundle.putString("arg_download_file_path", getFilePath(taskId));
                subBundle.putInt("arg_download_error_type", getErrorType(taskId));
                subBundle.putString("arg_download_error_message", getErrorMessage(taskId));
                subBundle.putLong("arg_download_create_time", getCreateTime(taskId));
                subBundle.putString("arg_download_extend", getExtend(taskId));

                bundle.putBundle(String.valueOf(taskId), subBundle);
            }

            Message callback = Message.obtain();
            callback.what = 6;
            callback.setData(bundle);

            messenger.send(callback);
        } catch (RemoteException e) {
        }
    }

    /**
     * A task already at status 1 is left alone. Any other known task, finished or failed included,
     * is set to 1 and gets a fresh DownloadTask fed with its stored sub-process rows and
     * fileLength; for a known id the request uses the url and path passed in, and the stored
     * extend is kept. An unknown id gets a new record first. The started notification goes out
     * before task.start.
     */
    private void startTask(long taskId, String url, String filePath, String extended) {
        DownloadProcess process = processes.get(taskId);
        DownloadRequest request = new DownloadRequest(taskId, url, filePath);
        if (process != null) {
            //已经开启过
            if (process.downloadStatus == 1) {
                return;
            }

            process.downloadStatus = 1;
            dao.saveProcess(process);
            notifyStarted(taskId, 1);
            //首次已获取文件大小, 无需重复请求
            DownloadTask task = new DownloadTask(request, DownloadService.this);
            task.start(dao.loadSubProcesses(taskId), getFileLength(taskId));
            tasks.put(taskId, task);

        } else {
            // For a new id, fileLength is still 0 when passed to start below.
            process = new DownloadProcess();
            process.taskId = taskId;
            process.downloadUrl = request.getUrl();
            process.filePath = request.getFilePath();
            process.downloadStatus = 1;
            process.createTime = System.currentTimeMillis();
            process.extend = extended;
            processes.put(taskId, process);

            dao.saveProcess(process);
            notifyStarted(taskId, 1);
            DownloadTask task = new DownloadTask(request, DownloadService.this);
            task.start(dao.loadSubProcesses(taskId), getFileLength(taskId));
            tasks.put(taskId, task);
        }
    }

    /**
     * Registers a task without downloading it: an existing id is ignored; otherwise the record is
     * saved as 1 and then as 2, so the client gets a started notification followed by a paused
     * one. No DownloadTask is created, so a later resume (code 14) starts the transfer.
     */
    private void addPausedTask(long taskId, String url, String filePath, String extended) {
        DownloadRequest request = new DownloadRequest(taskId, url, filePath);
        DownloadProcess process = processes.get(taskId);
        if (process != null) {
            return;
        }

        process = new DownloadProcess();
        process.taskId = taskId;
        process.downloadUrl = request.getUrl();
        process.filePath = request.getFilePath();
        process.downloadStatus = 1;
        process.createTime = System.currentTimeMillis();
        process.extend = extended;
        processes.put(taskId, process);
        dao.saveProcess(process);
        notifyStarted(taskId, 1);

        process.downloadStatus = 2;
        dao.saveProcess(process);
        notifyPaused(taskId, 1);
    }

    /**
     * Only a task at status 1 is paused; for any other status, or an unknown id, nothing changes
     * and no notification is sent. Once status is 2, saveProgress drops any late progress for the
     * task.
     */
    private void pauseTask(long taskId) {
        DownloadProcess process = processes.get(taskId);

        if (process != null && process.downloadStatus == 1) {
            //停止任务 -> 保存当前进度
            DownloadTask task = tasks.remove(taskId);
            if (task != null) {
                task.pause();
            }
            process.downloadStatus = 2;
            dao.saveProcess(process);
            notifyPaused(taskId, 1);
        }
    }

    private void pauseAllTasks() {
        // pauseTask changes only the tasks map and record fields, never the keys of processes, so
        // this live key set is not modified while it is iterated.
        Set<Long> taskIds = processes.keySet();
        for(long taskId : taskIds) {
            pauseTask(taskId);
        }
    }

    /**
     * Like startTask for a known id, but the request is rebuilt from the stored url and path;
     * unknown ids are ignored and a task at status 1 keeps running.
     */
    private void resumeTask(long taskId) {
        DownloadProcess process = processes.get(taskId);
        if (process != null) {
            //已经开启过
            if (process.downloadStatus == 1) {
                return;
            }
            process.downloadStatus = 1;
            dao.saveProcess(process);

            notifyStarted(taskId, 1);

            //重新创建一个task
            DownloadRequest request = new DownloadRequest(process.taskId, process.downloadUrl, process.filePath);
            DownloadTask task = new DownloadTask(request, DownloadService.this);
            task.start(dao.loadSubProcesses(taskId), getFileLength(taskId));
            tasks.put(taskId, task);
        }
    }

    /**
     * Stops the live task, forgets the record, deletes its database rows and the downloaded file,
     * then notifies; an unknown id does nothing. The record is read first because its filePath is
     * needed after removal.
     */
    private void deleteTask(long taskId) {
        DownloadProcess process = processes.get(taskId);
        if (process != null) {
            DownloadTask task = tasks.remove(taskId);
            if (task != null) {
                task.delete();
            }

            processes.remove(taskId);
            dao.deleteProcess(taskId);
            dao.deleteSubProcesses(taskId);
            // The result of File.delete is ignored, so a missing file does not prevent the
            // notification.
            new File(process.filePath).delete();
            notifyDeleted(taskId, 1);
        }
    }

    /**
     * Overwrites a known task's record with the bundle's values (code 28) and saves it, without
     * notifying the client or touching any running DownloadTask.
     */
    private void restoreTask(Bundle bundle) {
        long taskId = bundle.getLong("arg_task_id");
        int status = bundle.getInt("arg_download_status");
        String url = bundle.getString("arg_download_url");
        String filePath = bundle.getString("arg_download_file_path");
        int errorType = bundle.getInt("arg_download_error_type");
        String errorMsg = bundle.getString("arg_download_error_message");
        long createTime = bundle.getLong("arg_download_create_time");
        String extend = bundle.getString("arg_download_extend");

        DownloadProcess process = processes.get(taskId);
        if (process == null) {
            //仅覆盖已存在的任务
            return;
        }

        // A fresh object replaces the old one, so fileLength and savedSize, which the bundle
        // lacks, start at 0 in memory.
        process = new DownloadProcess();
        process.taskId = taskId;
        process.downloadUrl = url;
        process.filePath = filePath;
        process.downloadStatus = status;
        process.errorType = errorType;
        process.errorMessage = errorMsg;
        process.createTime = createTime;
        process.extend = extend;
        processes.put(taskId, process);
        dao.saveProcess(process);
    }

    @Override
    public void onFileLength(final long taskId, final long fileLength) {
        // Callbacks can arrive on task threads; re-posting the same call moves the work onto the
        // handler thread, where the maps are used. The length is stored only in memory; after a
        // restart initProcesses derives it from sub-process ranges.
        if(Looper.myLooper() != looper) {
            //非当前线程，切换到
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadService.this.onFileLength(taskId, fileLength);
                }
            });
            return;
        }

        DownloadProcess process = processes.get(taskId);
        if(process != null) {
            process.fileLength = fileLength;
        }
    }

    @Override
    public void saveSubProcesses(final long taskId, final List<DownloadSubProcess> subProcesses) {
        // Persists each row under taskId on the handler thread; the posted runnable reads the same
        // list later, so the caller must not change it after the call.
        if(Looper.myLooper() != looper) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadService.this.saveSubProcesses(taskId, subProcesses);
                }
            });
            return;
        }

        //子进度列表
        for(DownloadSubProcess subProcess : subProcesses) {
            dao.saveSubProcess(taskId, subProcess);
        }
    }

    @Override
    public void onNewTask(final long taskId, final boolean newTask) {
        if(Looper.myLooper() != looper) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadService.this.onNewTask(taskId, newTask);
                }
            });
            return;
        }
        notifyNewTask(taskId, newTask);
    }

    @Override
    public void onProgress(final long taskId, final long[] currentIdxs, final long savedSize) {
        //限制更新频率
        synchronized (this) {
            long now = System.currentTimeMillis();
            if(lastProgressTimes.containsKey(taskId)) {
                long lastTime = lastProgressTimes.get(taskId);
                if(now - lastTime <= 300) {
                    return;
                }
            }
            lastProgressTimes.put(taskId, now);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadService.this.saveProgress(taskId, currentIdxs, savedSize);
            }
        });
    }

    @Override
    public void saveProgress(long taskId, final long[] currentIdxs, long savedSize) {
        DownloadProcess process = processes.get(taskId);

        if(process == null || process.downloadStatus != 1) {
            return;
        }

        for (int i = 0; i < currentIdxs.length; i++) {
            //保存到db
            dao.updateSubProcessIndex(taskId, i, currentIdxs[i]);
        }

        // Checked first so the extra database load and JSON encoding run only when logging is on.
        if (DownloadLogger.enabled) {
            DownloadLogger.log("save update:" + JSON.toJSONString(dao.loadSubProcesses(taskId)));
        }

        process.savedSize = savedSize;
        // Whichever task reports first clears the flag, so with several resumed tasks only one
        // progress report carries notifyFrom 3.
        if (resuming) {
            notifyStarted(taskId, 3);
            resuming = false;
        } else {
            notifyStarted(taskId, 1);
        }
    }

    @Override
    public void onComplete(final long taskId) {
        if(Looper.myLooper() != looper) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadService.this.onComplete(taskId);
                }
            });
            return;
        }

        DownloadProcess process = processes.get(taskId);
        if(process != null) {
            process.downloadStatus = 4;
            dao.saveProcess(process);
        }

        notifyFinished(taskId, 1);
    }

    @Override
    public void onError(final long taskId, final int errorType, final String errMsg) {
        if(Looper.myLooper() != looper) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadService.this.onError(taskId, errorType, errMsg);
                }
            });
            return;
        }

        DownloadProcess process = processes.get(taskId);
        if(process != null) {
            process.downloadStatus = 3;
            process.errorType = errorType;
            process.errorMessage = errMsg;
            dao.saveProcess(process);
        }

        notifyError(taskId, 1);
    }

    /**
     * The notify methods share one pattern: send nothing without a bound client, fill a bundle
     * from the getters, send it with a fixed what code, and print the stack trace of a failed
     * send. This one (27) adds the newTask flag and carries no notifyFrom or file path.
     */
    private void notifyNewTask(long taskId, boolean newTask) {
        try {
            if (clientMessenger != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("arg_task_id", taskId);
                bundle.putString("arg_download_url", getUrl(taskId));
                bundle.putLong("arg_download_so_far", getSavedSize(taskId));
                bundle.putLong("arg_download_file_length", getFileLength(taskId));
                bundle.putLong("arg_download_create_time", getCreateTime(taskId));
                bundle.putBoolean("arg_download_new_task", newTask);
                bundle.putString("arg_download_extend", getExtend(taskId));

                Message msg = Message.obtain();
                msg.what = 27;
                msg.setData(bundle);

                clientMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paused uses what 23 with the same fields as started and finished.
     */
    private void notifyPaused(long taskId, int notifyFrom) {
        try {
            if (clientMessenger != null) {
                DownloadLogger.log("notify pause:" + taskId);
                Bundle bundle = new Bundle();
                bundle.putLong("arg_task_id", taskId);
                bundle.putInt("arg_download_notify_from", notifyFrom);
                bundle.putString("arg_download_url", getUrl(taskId));
                bundle.putLong("arg_download_so_far", getSavedSize(taskId));
                bundle.putLong("arg_download_file_length", getFileLength(taskId));
                bundle.putString("arg_download_file_path", getFilePath(taskId));
                bundle.putLong("arg_download_create_time", getCreateTime(taskId));
                bundle.putString("arg_download_extend", getExtend(taskId));

                Message msg = Message.obtain();
                msg.what = 23;
                msg.setData(bundle);

                clientMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Started uses what 22; saveProgress also sends it for every progress report, so the client
     * sees progress as repeated started messages with a growing so_far value.
     */
    private void notifyStarted(long taskId, int notifyFrom) {
        try {
            if (clientMessenger != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("arg_task_id", taskId);
                bundle.putInt("arg_download_notify_from", notifyFrom);
                bundle.putString("arg_download_url", getUrl(taskId));
                bundle.putLong("arg_download_so_far", getSavedSize(taskId));
                bundle.putLong("arg_download_file_length", getFileLength(taskId));
                bundle.putString("arg_download_file_path", getFilePath(taskId));
                bundle.putLong("arg_download_create_time", getCreateTime(taskId));
                bundle.putString("arg_download_extend", getExtend(taskId));

                Message msg = Message.obtain();
                msg.what = 22;
                msg.setData(bundle);

                clientMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finished uses what 25.
     */
    private void notifyFinished(long taskId, int notifyFrom) {
        try {
            if (clientMessenger != null) {
                DownloadLogger.log("notify finished:" + taskId);
                Bundle bundle = new Bundle();
                bundle.putLong("arg_task_id", taskId);
                bundle.putInt("arg_download_notify_from", notifyFrom);
                bundle.putString("arg_download_url", getUrl(taskId));
                bundle.putLong("arg_download_so_far", getSavedSize(taskId));
                bundle.putLong("arg_download_file_length", getFileLength(taskId));
                bundle.putString("arg_download_file_path", getFilePath(taskId));
                bundle.putLong("arg_download_create_time", getCreateTime(taskId));
                bundle.putString("arg_download_extend", getExtend(taskId));

                Message msg = Message.obtain();
                msg.what = 25;
                msg.setData(bundle);

                clientMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Error (26) is the only notification that adds the error type and message.
     */
    private void notifyError(long taskId, int notifyFrom) {
        try {
            if (clientMessenger != null) {
                DownloadLogger.log("notify error");

                Bundle bundle = new Bundle();
                bundle.putLong("arg_task_id", taskId);
                bundle.putInt("arg_download_notify_from", notifyFrom);
                bundle.putString("arg_download_url", getUrl(taskId));
                bundle.putLong("arg_download_so_far", getSavedSize(taskId));
                bundle.putLong("arg_download_file_length", getFileLength(taskId));
                bundle.putString("arg_download_file_path", getFilePath(taskId));
                bundle.putInt("arg_download_error_type", getErrorType(taskId));
                bundle.putString("arg_download_error_message", getErrorMessage(taskId));
                bundle.putLong("arg_download_create_time", getCreateTime(taskId));
                bundle.putString("arg_download_extend", getExtend(taskId));

                Message msg = Message.obtain();
                msg.what = 26;
                msg.setData(bundle);

                clientMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unset (20) and deleted (24) carry only the task id and notifyFrom, since no record may exist
     * for the id.
     */
    private void notifyUnset(long taskId, int notifyFrom) {
        try {
            if (clientMessenger != null) {
                DownloadLogger.log("notify unset:" + taskId);
                Bundle bundle = new Bundle();
                bundle.putLong("arg_task_id", taskId);
                bundle.putInt("arg_download_notify_from", notifyFrom);

                Message msg = Message.obtain();
                msg.what = 20;
                msg.setData(bundle);

                clientMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void notifyDeleted(long taskId, int notifyFrom) {
        try {
            if (clientMessenger != null) {
                DownloadLogger.log("notify delete:" + taskId);

                Bundle bundle = new Bundle();
                bundle.putLong("arg_task_id", taskId);
                bundle.putInt("arg_download_notify_from", notifyFrom);

                Message msg = Message.obtain();
                msg.what = 24;
                msg.setData(bundle);

                clientMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getter reads the task's record or returns a default for unknown ids: 0 for numbers,
     * null for url, path and extend, -1 for error type and an empty string for error message.
     */
    private long getFileLength(long taskId) {
        return processes.containsKey(taskId) ? processes.get(taskId).fileLength: 0;
    }

    /**
     * Default 0 makes an unknown id look not downloaded, which queryStatus reports as unset.
     */
    private int getStatus(long taskId) {
        return processes.containsKey(taskId) ? processes.get(taskId).downloadStatus: 0;
    }

    private String getUrl(long taskId) {
        return processes.containsKey(taskId) ? processes.get(taskId).downloadUrl : null;
    }

    private String getFilePath(long taskId) {
        return processes.containsKey(taskId) ? processes.get(taskId).filePath : null;
    }

    private int getErrorType(long taskId) {
        return processes.containsKey(taskId) ? processes.get(taskId).errorType : -1;
    }

    private String getErrorMessage(long taskId) {
        return processes.containsKey(taskId) ? processes.get(taskId).errorMessage : "";
    }

    private String getExtend(long taskId) {
        return processes.containsKey(taskId) ? processes.get(taskId).extend : null;
    }

    private long getCreateTime(long taskId) {
        return processes.containsKey(taskId) ? processes.get(taskId).createTime : 0;
    }


    private long getSavedSize(long taskId) {
        return processes.containsKey(taskId) ? processes.get(taskId).savedSize : 0;
    }
}
