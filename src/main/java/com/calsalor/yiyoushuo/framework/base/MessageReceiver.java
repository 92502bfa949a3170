/*
 * Contract used by MessageDispatcher: one-way delivery and a synchronous call that returns a
 * result.
 */
package com.calsalor.yiyoushuo.framework.base;

import android.os.Message;

public interface MessageReceiver {
    void handleMessage(Message msg);
    Object handleMessageForResult(Message msg);
}
