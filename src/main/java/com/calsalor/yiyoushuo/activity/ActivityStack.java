/*
 * Keeps one process-wide list of weak references to activities, in push order, so index 0 is the
 * oldest and the last entry the newest. The lookups skip references whose activity has been
 * collected, and the bottom and top lookups also skip finishing activities. removeActivity drops
 * the given activity and prunes cleared references in one pass.
 */
package com.calsalor.yiyoushuo.activity;

import android.app.Activity;
import android.os.Build;

import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {
    private static ActivityStack instance = new ActivityStack();
    /**
     * Cleared references stay in the list until the next removeActivity call.
     */
    private List<WeakReference> activityRefs = new ArrayList<>();

    private boolean suppressFinish;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * Returns the first live, non-finishing activity from the oldest end, or null.
     */
    public Activity getBottomActivity() {
        for (WeakReference weakReference : activityRefs) {
            if (weakReference != null && weakReference.get() != null) {
                if (!((Activity)weakReference.get()).isFinishing()) {
                    return ((Activity)weakReference.get());
                }
            }
        }
        return null;
    }

    public void dumpActivities() {
        Logger.debug("ActivityManager","==========");
        for (WeakReference weakReference : instance.activityRefs) {
            if (weakReference != null && weakReference.get() != null) {
                Logger.debug("ActivityManager", "activity:" + weakReference.get().getClass().getName());
            }
        }
        Logger.debug("ActivityManager","==========");
    }

    /**
     * Keeps the last qualifying match while walking the list, so [A, B finishing] yields A; null
     * when none qualifies.
     */
    public Activity getTopActivity() {
        Activity activity = null;
        for (WeakReference weakReference : activityRefs) {
            if (weakReference != null && weakReference.get() != null) {
                if (!((Activity)weakReference.get()).isFinishing()) {
                    activity = (Activity)weakReference.get();
                }
            }
        }
        return activity;
    }

    /**
     * Walks from newest to oldest without stopping, so a duplicate entry resolves at its lowest
     * index; null when absent, at index 0, or the predecessor was collected.
     */
    public Activity getPreviousActivity(Activity activity) {
        Activity result = null;
        int size = CollectionUtils.size(activityRefs) - 1;
        for (int i = size; i >= 0; i--) {
            if (activity == activityRefs.get(i).get()) {
                if (i != 0) {
                    result = (Activity) activityRefs.get(i -1).get();
                }
            }
        }
        return result;
    }

    /**
     * Finishing activities still count as present here.
     */
    public boolean isStackEmpty() {
        for (WeakReference weakReference : activityRefs) {
            if (weakReference != null && weakReference.get() != null) {
                return false;
            }
        }
        return true;
    }

    public void pushActivity(Activity activity) {
        activityRefs.add(new WeakReference(activity));
    }

    /**
     * Removes through the iterator, avoiding ConcurrentModificationException, and also drops
     * cleared references.
     */
    public void removeActivity(Activity activity) {
        Iterator<WeakReference> iterator = activityRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference weakReference = iterator.next();
            if (weakReference != null && weakReference.get() != null) {
                if (weakReference.get() == activity) {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
    }

    public void setSuppressFinish(boolean flag) {
        suppressFinish = flag;
    }

    /**
     * The list itself is left unchanged; entries leave only through removeActivity.
     */
    public void finishAll() {
        for (WeakReference weakReference : activityRefs) {
            if (weakReference != null && weakReference.get() != null) {
                ((Activity)weakReference.get()).finish();
            }
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing() && !activity.isDestroyed();
        } else {
            return !activity.isFinishing();
        }
    }
}
