/*
 * Callback through which a PageWindow passes Messages to whatever listener it was built with.
 */
package com.calsalor.yiyoushuo.framework.base;

import android.os.Message;

public interface MessageListener {

    void onMessage(Message msg);
}
