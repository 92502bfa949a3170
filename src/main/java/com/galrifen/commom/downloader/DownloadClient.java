/*
 * Wraps a bound download service behind a singleton that turns each public call into a numbered
 * Message carrying a Bundle of "arg_" keys. sendMessage is the single way out: while no service
 * Messenger exists, it queues messages and starts one bindService. onServiceConnected first sends
 * a configuration message (code 0) with the save directory and pool sizes, then flushes the queue
 * in call order. Notifications come back on the main thread through replyMessenger, which maps
 * message codes to statuses and forwards them to the listener, while the two query methods each
 * build their own one-shot reply Messenger. init must run before the first request because binding
 * uses its context.
 */
package com.galrifen.commom.downloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: Client to access download service. </p>
 */
public class DownloadClient {

    /**
     * Receives the snapshot of every task from queryAllStatus, already sorted by ascending
     * createTime, on the main thread.
     */
    public interface ListQueryCallback {

        void callback(List<DownloadNotifyData> data);
    }

    /**
     * Receives the single task state that answers querySyncStatus, on the main thread.
     */
    public interface StatusCallback {

        void callback(DownloadNotifyData data);
    }

    private Context context;
    /**
     * Null until the service connects and again after it disconnects; sendMessage uses it to
     * choose between sending directly and queuing.
     */
    private Messenger serviceMessenger;
    private String saveDir;
    /**
     * These values are read in onServiceConnected, so setPoolSizes only affects a connection made
     * after it is called.
     */
    private int httpPoolSize = 5;
    private int taskThreadSize = 3;

    /**
     * Set when bindService is requested and cleared on connection, so repeated sends before the
     * connection arrives trigger only one bind.
     */
    private boolean bindingInProgress = false;

    /**
     * Created lazily by sendMessage; holds requests in call order until onServiceConnected drains
     * it.
     */
    private List<Message> pendingMessages;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadLogger.log("on service connected");
            // Locks the same monitor as the synchronized sendMessage, so no message can be queued
            // between the flush and the assignment of serviceMessenger and then be left behind.
            synchronized (DownloadClient.this) {
                serviceMessenger = new Messenger(service);
                bindingInProgress = false;

                try {
                    Bundle data = new Bundle();
                    data.putString("arg_download_default_dir", saveDir);
                    data.putInt("arg_download_http_pool_size", httpPoolSize);
                    data.putInt("arg_download_task_thread_size", taskThreadSize);

                    Message message = Message.obtain();
                    message.what = 0;
                    message.setData(data);
                    // The configuration message is the only place the shared replyMessenger is
                    // handed to the service.
                    message.replyTo = replyMessenger;
                    // The configuration goes out before the queued requests, so the service
                    // receives its directory and pool sizes first.
                    serviceMessenger.send(message);

                    // Flush messages queued while the service was not bound yet.
                    if (pendingMessages != null) {
                        for (Iterator it = pendingMessages.iterator(); it.hasNext();) {
                            serviceMessenger.send((Message) it.next());
                            // Each message is removed through the iterator only after its send
                            // succeeds, so if a send throws, that message and the rest stay
                            // queued.
                            it.remove();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            DownloadLogger.log("on service disconnected");

            try {
                Message message = Message.obtain();
                message.what = 1;
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Clearing the Messenger makes the next sendMessage queue its request and bind again,
            // because bindingInProgress was already reset on connection.
            serviceMessenger = null;
            context.unbindService(this);
        }
    };

    /**
     * Runs on the main looper, so listener callbacks arrive on the UI thread; code 27 reports a
     * task start and every other code reports an update.
     */
    private Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 27) {
                DownloadTaskInfo data = parseTaskInfo(msg.getData());
                if (listener != null)
                    listener.onDownloadStart(data);
            } else {
                // Map the notify message code to a download status.
                int status;
                // Example: code 25 becomes status 4 and code 26 becomes status 3, while 20, 24 and
                // any unlisted code become status 0.
                switch (msg.what) {
                    case 22:
                        status = 1;
                        break;
                    case 23:
                        status = 2;
                        break;
                    case 25:
                        status = 4;
                        break;
                    case 26:
                        status = 3;
                        break;
                    case 20:
                    case 24:
                    default:
                        status = 0;
                }

                DownloadNotifyData data = parseNotifyData(msg.getData(), status);
                if (listener != null)
                    listener.onDownloadUpdate(data);
            }
        }
    });

    /**
     * Absent longs read as 0 and absent strings as null; the "arg_download_new_task" flag is
     * stored in isNew.
     */
    private static DownloadTaskInfo parseTaskInfo(Bundle data) {
        long taskId = data.getLong("arg_task_id");
        String downloadUrl = data.getString("arg_download_url");
        long soFar = data.getLong("arg_download_so_far", 0);
        long fileLength = data.getLong("arg_download_file_length", 0);
        String filePath = data.getString("arg_download_file_path");
        long createTime = data.getLong("arg_download_create_time");
        boolean isResume = data.getBoolean("arg_download_new_task");
        String extend = data.getString("arg_download_extend");

        DownloadTaskInfo result = new DownloadTaskInfo();
        result.taskId = taskId;
        result.downloadUrl = downloadUrl;
        result.soFar = soFar;
        result.totalSize = fileLength;
        result.filePath = filePath;
        result.createTime = createTime;
        result.isNew = isResume;
        result.extend = extend;

        return result;
    }

    /**
     * Reads the same keys as parseTaskInfo plus notifier, error type and message; status comes
     * from the caller's code mapping, not from the bundle.
     */
    private static DownloadNotifyData parseNotifyData(Bundle data, int status) {
        long taskId = data.getLong("arg_task_id");
        int notifyFrom = data.getInt("arg_download_notify_from");
        String downloadUrl = data.getString("arg_download_url");
        long soFar = data.getLong("arg_download_so_far", 0);
        long fileLength = data.getLong("arg_download_file_length", 0);
        String filePath = data.getString("arg_download_file_path");
        int errorType = data.getInt("arg_download_error_type");
        String errorMessage = data.getString("arg_download_error_message");
        long createTime = data.getLong("arg_download_create_time");
        String extend = data.getString("arg_download_extend");

        DownloadNotifyData result = new DownloadNotifyData();
        result.taskId = taskId;
        result.notifyFrom = notifyFrom;
        result.downloadUrl = downloadUrl;
        result.status = status;
        result.soFar = soFar;
        result.total = fileLength;
        result.filePath = filePath;
        result.errorType = errorType;
        result.errorMsg = errorMessage;
        result.createTime = createTime;
        result.extend = extend;

        return result;
    }

    private DownloadClient() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization ensures it is created exactly once.
     */
    private static class InstanceHolder {

        static DownloadClient instance = new DownloadClient();
    }

    public static DownloadClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Must be called before any request, because sendMessage passes this context to bindService;
     * returns this so it can be chained with setPoolSizes.
     */
    public DownloadClient init(Context context, String saveDir) {
        this.context = context;
        this.saveDir = saveDir;

        return this;
    }

    public DownloadClient setPoolSizes(int httpPoolSize, int taskThreadSize) {
        this.httpPoolSize = httpPoolSize;
        this.taskThreadSize = taskThreadSize;

        return this;
    }

    /**
     * Read on the main thread by replyMessenger; while null, notifications are parsed and
     * discarded.
     */
    private DownloadListener2 listener;

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * If the service is bound, the message goes out at once. Otherwise it joins pendingMessages
     * and, unless a bind is already underway, starts one with BIND_AUTO_CREATE, logging what
     * bindService returned.
     */
    private synchronized void sendMessage(Message message) {
        if (serviceMessenger != null) {
            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                // The message is dropped when sending fails.
            }
        } else {
            if (pendingMessages == null) {
                pendingMessages = new ArrayList<Message>();
            }
            pendingMessages.add(message);

            if (!bindingInProgress) {
                bindingInProgress = true;

                Intent intent = new Intent(context, DownloadService.class);
                DownloadLogger.log("bind service:" + context.bindService(intent, connection,
                        Context.BIND_AUTO_CREATE));
            }
        }
    }

    /**
     * Carries no replyTo of its own, unlike querySyncStatus and queryAllStatus.
     */
    public void queryStatus(long taskId) {
        DownloadLogger.log("client query download status:" + taskId);

        Bundle data = new Bundle();
        data.putLong("arg_task_id", taskId);

        Message message = Message.obtain();
        message.what = 2;
        message.setData(data);
        sendMessage(message);
    }

    /**
     * The reply handler ignores every code except 6; the reply Bundle holds one nested Bundle per
     * task, and status is read as sent rather than mapped from a message code.
     */
    public void queryAllStatus(final ListQueryCallback callback) {
        Message message = Message.obtain();
        message.what = 4;
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 6) {
                    return;
                }

                List<DownloadNotifyData> data = new ArrayList<DownloadNotifyData>();
                Bundle bundle = msg.getData();
                for (String key: bundle.keySet()) {
                    Bundle b = (Bundle)bundle.get(key);
                    long taskId = b.getLong("arg_task_id");
                    int status = b.getInt("arg_download_status");
                    String downloadUrl = b.getString("arg_download_url");
                    long soFar = b.getLong("arg_download_so_far", 0);
                    long fileLength = b.getLong("arg_download_file_length", 0);
                    String filePath = b.getString("arg_download_file_path");
                    int errorType = b.getInt("arg_download_error_type");
                    String errorMessage = b.getString("arg_download_error_message");
                    long createTime = b.getLong("arg_download_create_time");
                    String extend = b.getString("arg_download_extend");

                    DownloadNotifyData m = new DownloadNotifyData();
                    m.taskId = taskId;
                    m.downloadUrl = downloadUrl;
                    m.status = status;
                    m.soFar = soFar;
                    m.total = fileLength;
                    m.filePath = filePath;
                    m.errorType = errorType;
                    m.errorMsg = errorMessage;
                    m.createTime = createTime;
                    m.extend = extend;

                    data.add(m);
                }

                // Bundle key order is unspecified, so the list is sorted ascending by createTime:
                // a task created at 100 comes before one created at 200, and equal times compare
                // as 0.
                Collections.sort(data, new Comparator() {
                    @Override
                    public int compare(Object a, Object b) {
                        return compareByCreateTime((DownloadNotifyData)a, (DownloadNotifyData)b);
                    }

                    public int compareByCreateTime(DownloadNotifyData a, DownloadNotifyData b) {
                        if (b.createTime > a.createTime)
                            return -1;
                        else if (b.createTime < a.createTime)
                            return 1;
                        else
                            return 0;
                    }

                });

                callback.callback(data);
            }
        });

        sendMessage(message);
    }

    /**
     * Like queryStatus, but with a private reply Messenger that answers only code 5 and passes one
     * DownloadNotifyData, with status read straight from the reply, to the callback on the main
     * thread.
     */
    public void querySyncStatus(long taskId, final StatusCallback callback) {
        DownloadLogger.log("client sync query download status:" + taskId);

        Bundle data = new Bundle();
        data.putLong("arg_task_id", taskId);

        Message message = Message.obtain();
        message.what = 3;
        message.setData(data);
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 5) {
                    return;
                }

                Bundle b = msg.getData();
                long taskId = b.getLong("arg_task_id");
                int status = b.getInt("arg_download_status");
                String downloadUrl = b.getString("arg_download_url");
                long soFar = b.getLong("arg_download_so_far", 0);
                long fileLength = b.getLong("arg_download_file_length", 0);
                String filePath = b.getString("arg_download_file_path");
                int errorType = b.getInt("arg_download_error_type");
                String errorMessage = b.getString("arg_download_error_message");
                long createTime = b.getLong("arg_download_create_time");
                String extend = b.getString("arg_download_extend");

                DownloadNotifyData m = new DownloadNotifyData();
                m.taskId = taskId;
                m.downloadUrl = downloadUrl;
                m.status = status;
                m.soFar = soFar;
                m.total = fileLength;
                m.filePath = filePath;
                m.errorType = errorType;
                m.errorMsg = errorMessage;
                m.createTime = createTime;
                m.extend = extend;

                callback.callback(m);
            }
        });

        sendMessage(message);
    }

    /**
     * exMap is serialized to a JSON string with fastjson and sent under the extend key, which the
     * parse methods read back as a plain string.
     */
    public void createTask(long taskId, String downloadUrl, String filePath, Map<String, String> exMap) {
        Bundle data = new Bundle();
        data.putLong("arg_task_id", taskId);
        data.putString("arg_download_url", downloadUrl);
        data.putString("arg_download_file_path", filePath);
        data.putString("arg_download_extend", JSON.toJSONString(exMap));

        Message message = Message.obtain();
        message.what = 10;
        message.setData(data);
        sendMessage(message);
    }

    /**
     * Sends the same payload as createTask, under code 11.
     */
    public void updateTask(long taskId, String downloadUrl, String filePath, Map<String, String> exMap) {
        Bundle data = new Bundle();
        data.putLong("arg_task_id", taskId);
        data.putString("arg_download_url", downloadUrl);
        data.putString("arg_download_file_path", filePath);
        data.putString("arg_download_extend", JSON.toJSONString(exMap));

        Message message = Message.obtain();
        message.what = 11;
        message.setData(data);
        sendMessage(message);
    }

    public void pauseTask(long taskId) {
        Bundle data = new Bundle();
        data.putLong("arg_task_id", taskId);

        Message message = Message.obtain();
        message.what = 12;
        message.setData(data);
        sendMessage(message);
    }

    /**
     * Sends code 13 without a bundle, so no task id is attached.
     */
    public void pauseAll() {
        Message message = Message.obtain();
        message.what = 13;
        sendMessage(message);
    }

    public void resumeTask(long taskId) {
        Bundle data = new Bundle();
        data.putLong("arg_task_id", taskId);

        Message message = Message.obtain();
        message.what = 14;
        message.setData(data);
        sendMessage(message);
    }

    public void removeTask(long taskId) {
        Bundle data = new Bundle();
        data.putLong("arg_task_id", taskId);

        Message message = Message.obtain();
        message.what = 15;
        message.setData(data);
        sendMessage(message);
    }

    /**
     * Sends the given state under code 28 with status as given; soFar and total are not put in the
     * bundle.
     */
    public void reportStatus(DownloadNotifyData data) {
        Bundle bundle = new Bundle();
        bundle.putLong("arg_task_id", data.taskId);
        bundle.putString("arg_download_url", data.downloadUrl);
        bundle.putInt("arg_download_status", data.status);
        bundle.putString("arg_download_file_path", data.filePath);
        bundle.putInt("arg_download_error_type", data.errorType);
        bundle.putString("arg_download_error_message", data.errorMsg);
        bundle.putLong("arg_download_create_time", data.createTime);
        bundle.putString("arg_download_extend", data.extend);

        Message message = Message.obtain();
        message.what = 28;
        message.setData(bundle);
        sendMessage(message);
    }

    public String getSaveDir() {
        return saveDir;
    }

}
