/*
 * Base for message-driven page modules: the constructor copies the activity, navigator and
 * dispatcher out of a WindowConfig, and the two MessageReceiver callbacks default to doing
 * nothing. For result requests the default returns null, which MessageDispatcher.sendForResult
 * hands straight back to its caller.
 */
package com.calsalor.yiyoushuo.framework.base;

import android.os.Message;
import androidx.fragment.app.FragmentActivity;

import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;

public class BaseModule implements MessageHandler, MessageReceiver {

    protected FragmentActivity activity;
    protected FragmentNavigator navigator;
    protected MessageDispatcher dispatcher;

    /**
     * The three references are copied once, so nulling them later in the shared config
     * (PageManager.releaseConfig) does not clear them here.
     */
    public BaseModule(WindowConfig config) {
        activity = config.getActivity();
        navigator = config.getNavigator();
        dispatcher = config.getDispatcher();
    }

    public void onHandleMessage(Message message) {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public Object handleMessageForResult(Message msg) {
        return null;
    }
}
