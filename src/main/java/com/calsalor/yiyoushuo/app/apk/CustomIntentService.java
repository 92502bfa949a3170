package com.calsalor.yiyoushuo.app.apk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calsalor.yiyoushuo.app.utils.LogUtils;

/**
 * Works like IntentService but tags each queued intent with a caller-chosen what. Queued work can
 * then be cancelled with cancelMessages before it runs. Intents are handled one at a time on one
 * thread.
 */
public abstract class CustomIntentService extends Service {
    private static final String TAG = "CustomIntentService";
    // 默认的消息类型
    private static final int DEFAULT_MSG_WHAT = 0xFFFF;
    // 默认的消息Extra标签
    public static final String EXTRA_MSG_WHAT = "arg_service_msg_what";

    private volatile Looper looper;
    private volatile WorkerHandler handler;
    private String serviceName;
    private boolean redeliver;

    /**
     * 必选实现此方法表明自身的名称
     * @param name 当前服务IntentService的名称,必须指定
     */
    public CustomIntentService(String name){
        this.serviceName = name;
    }

    /**
     * 使用intent重发参数<br>
     * @param intentRedelivery 是否重新投递. true, 表明会重新执行消息队列中未执行完成的消息对应的任务<br>
     *                           false, 不重新投递.
     */
    public void setRedeliver(boolean intentRedelivery) {
        redeliver = intentRedelivery;
    }

    /**
     * Service必须实现的钩子方法<br>
     * 在创建IntentService内部的线程和消息处理器等结构
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //创建IntentService的内部线程
        HandlerThread thread = new HandlerThread("IntentService[" + serviceName + "]");
        thread.start();
        //创建消息循环
        looper = thread.getLooper();
        handler = new WorkerHandler(looper);
    }

    /**
     * 取消消息队列中的某条消息
     * @param what 消息类型
     */
    public void cancelMessages(int what){
        // handler is null only before onCreate. Calling earlier does nothing.
        if (handler != null){
            LogUtils.debug(TAG, what + ">>remove");
            handler.removeMessages(what);
        }
    }
    /**
     * 实现Service onStart(Intent intent, int startId), 将Intent封装为消息投递到工作线程
     */
    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        // Subclasses that skip super.onStart never queue the intent, so onHandleIntent does not
        // run for it.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.what = intent.getIntExtra(EXTRA_MSG_WHAT, DEFAULT_MSG_WHAT);
        LogUtils.debug(TAG, msg.what + ">>startRoll");
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    /**
     * 实现Service onStartCommand
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // Each start request, queued, cancelled or handled outside the queue, ends with a stop
        // for its own startId once the intents queued before it are handled; without it a
        // cancelled newest intent leaves the service running.
        handler.post(() -> stopSelf(startId));
        // With redeliver false the service is not restarted after being killed, and queued intents
        // are lost.
        return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    /**
     * Service销毁时退出消息循环
     */
    @Override
    public void onDestroy() {
        // Quitting the looper discards messages not yet handled.
        looper.quit();
    }
    /**
     * Service必须实现的钩子方法, 不支持绑定, 返回null值
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 在工作线程中处理传入的Intent.
     * @param intent 传入的Intent参数，该参数会自动被封装到Message对象中
     */
    @WorkerThread
    protected abstract void onHandleIntent(@Nullable Intent intent);

    /**
     * 自定义Handler类处理Message
     */
    private final class WorkerHandler extends Handler{

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomIntentService.this.onHandleIntent((Intent)msg.obj);
            // stopSelf(startId) stops the service only if no newer start request has arrived;
            // the stop that onStartCommand posts for that newer request ends it later.
            stopSelf(msg.arg1);
        }
    }

}
