/*
 * Mutable holder for the activity, dispatcher and navigator that are shared by PageManager and
 * every BaseModule; all three are null until set and PageManager.releaseConfig sets them back to
 * null.
 */
package com.calsalor.yiyoushuo.framework.base;

import androidx.fragment.app.FragmentActivity;

public class WindowConfig {

    private FragmentActivity activity;
    private MessageDispatcher dispatcher;
    private FragmentNavigator navigator;

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public MessageDispatcher getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public FragmentNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(FragmentNavigator navigator) {
        this.navigator = navigator;
    }
}
