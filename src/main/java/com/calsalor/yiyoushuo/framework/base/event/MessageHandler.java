/*
 * Callback that EventBus.deliver calls with each Message whose what matches a code it was
 * registered for.
 */
package com.calsalor.yiyoushuo.framework.base.event;

import android.os.Message;

public interface MessageHandler {

  void handleMessage(Message message);
}
