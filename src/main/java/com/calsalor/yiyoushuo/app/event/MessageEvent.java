/*
 * Wraps one received RongCloud IM Message so it can be posted as an event; the message is fixed at
 * construction.
 */
package com.calsalor.yiyoushuo.app.event;

import io.rong.imlib.model.Message;

/**
 * An IM message arrived.
 */
public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
