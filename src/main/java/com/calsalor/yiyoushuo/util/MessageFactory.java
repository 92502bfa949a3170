package com.calsalor.yiyoushuo.util;

import android.os.Message;

/**
 * Messages for the event bus and handlers: what = the code, obj = the argument.
 */
public class MessageFactory {

    public static Message obtain(int what) {
        // The message comes from the global pool. Once it is sent, its Looper recycles it, so it
        // must not be reused afterwards.
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    public static Message obtain(int what, Object obj) {
        Message message = obtain(what);
        message.obj = obj;
        return message;
    }

    /**
     * create and createEmptyMessage are both the same as obtain(what).
     */
    public static Message create(int what) {
        return obtain(what);
    }

    public static Message createEmptyMessage(int what) {
        return obtain(what);
    }
}
