package com.calsalor.yiyoushuo.app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts an event on the default greenrobot EventBus.
 */
public class EventDispatcher {

    /**
     * Posts to the same default bus as BusPoster.post, so subscribers receive events from either
     * class.
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
