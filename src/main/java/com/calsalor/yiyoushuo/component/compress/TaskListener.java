/*
 * Callbacks a CompressTask delivers on the main thread: item counts, per-item progress, chain
 * errors and single-item errors.
 */
package com.calsalor.yiyoushuo.component.compress;

public abstract class TaskListener {
    public abstract void onPercent(int percent);
    public abstract void onProgress(int progress, int curr, int total);
    public abstract void onError(String error);
    public abstract void onItemError(String path, String error);
}
