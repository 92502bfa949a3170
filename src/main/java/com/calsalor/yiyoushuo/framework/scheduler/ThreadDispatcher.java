/*
 * Singleton that owns three RunnablePosters: one on the main looper and two on HandlerThreads it
 * starts itself. It exposes posting to each, plus delayed posting and cancellation for main only.
 */
package com.calsalor.yiyoushuo.framework.scheduler;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * Description: a dispatcher of thread
 * <p>
 */
public class ThreadDispatcher {

    private RunnablePoster mainHandler;
    private RunnablePoster workerHandler;
    private RunnablePoster backgroundHandler;

    /**
     * Runs on the first getInstance call. Both threads are started before getLooper, which blocks
     * until the looper exists, and neither thread is ever quit. The thread named "worker" gets
     * background priority and the one named "background" gets default priority.
     */
    private ThreadDispatcher() {
        mainHandler = new RunnablePoster(Looper.getMainLooper());
        HandlerThread workerThread = new HandlerThread("worker", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        workerHandler = new RunnablePoster(workerThread.getLooper());
        HandlerThread bgThread = new HandlerThread("background", Process.THREAD_PRIORITY_DEFAULT);
        bgThread.start();
        backgroundHandler = new RunnablePoster(bgThread.getLooper());
    }

    public static ThreadDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Because RunnablePoster finds cancellations by Runnable identity, removeFromMain must receive
     * the same instance that was posted here.
     */
    public void postToMain(Runnable runnable) {
        this.mainHandler.post(runnable);
    }

    public void postToMainDelayed(Runnable runnable, long delayMillis) {
        this.mainHandler.postDelayed(runnable, delayMillis);
    }

    public void removeFromMain(Runnable runnable) {
        this.mainHandler.cancel(runnable);
    }

    public void postToWorker(Runnable runnable) {
        this.workerHandler.post(runnable);
    }

    public void postToBackground(Runnable runnable) {
        this.backgroundHandler.post(runnable);
    }

    private static class InstanceHolder {
        static ThreadDispatcher instance = new ThreadDispatcher();
    }
}
