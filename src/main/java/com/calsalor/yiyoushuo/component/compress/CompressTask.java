/*
 * Base class for a chain of media-processing steps. start stores the two item lists; a subclass
 * override does its work and then calls runNext, which hands the same lists to the task set by
 * setNextTask. Each post method forwards one event to this task's own listener through a
 * main-looper handler, so listeners are called on the main thread even when events are posted from
 * worker threads.
 */
package com.calsalor.yiyoushuo.component.compress;

import android.os.Handler;
import android.os.Looper;

import com.calsalor.yiyoushuo.util.CollectionUtils;

import java.util.List;

public abstract class CompressTask {
    /**
     * Null ends the chain, and runNext then does nothing.
     */
    private CompressTask nextTask;
    /**
     * Each task has its own listener, so a listener set on one task gets no events from the others
     * in the chain.
     */
    private TaskListener listener;

    protected List<MediaItem> primaryItems;
    protected List<MediaItem> secondaryItems;
    /**
     * Bound to the main looper, so the handler can be created on any thread and every dispatch
     * runs on the UI thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setNextTask(CompressTask nextTask) {
        this.nextTask = nextTask;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * Subclasses call this first so that the counts and runNext see the current lists.
     */
    public void start(List<MediaItem> primary, List<MediaItem> secondary) {
        primaryItems = primary;
        secondaryItems = secondary;
    }

    public void runNext() {
        if (nextTask != null) {
            nextTask.start(primaryItems, secondaryItems);
        }
    }

    public void postPercent(final int percent) {
        mainHandler.post(() -> dispatchPercent(percent));
    }

    private void dispatchPercent(int percent) {
        if (listener != null) {
            listener.onPercent(percent);
        }
    }

    public void postProgress(final int progress, final int curr, final int total) {
        mainHandler.post(() -> dispatchProgress(progress, curr, total));
    }

    private void dispatchProgress(int progress, int curr, int total) {
        if (listener != null) {
            listener.onProgress(progress, curr, total);
        }
    }

    public void postError(final String error) {
        mainHandler.post(() -> dispatchError(error));
    }

    private void dispatchError(String error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    public void postItemError(final String path, final String error) {
        mainHandler.post(() -> dispatchItemError(path, error));
    }

    private void dispatchItemError(String path, String error) {
        if (listener != null) {
            listener.onItemError(path, error);
        }
    }

    protected int getPrimaryCount() {
        return CollectionUtils.size(primaryItems);
    }

    protected int getSecondaryCount() {
        return CollectionUtils.size(secondaryItems);
    }
}
