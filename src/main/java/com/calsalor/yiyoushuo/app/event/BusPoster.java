package com.calsalor.yiyoushuo.app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Static shortcuts to the default greenrobot EventBus, used by the older screens.
 */
public class BusPoster {

    /**
     * Each register needs an unregister with the same object, or the default bus keeps holding the
     * subscriber.
     */
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
