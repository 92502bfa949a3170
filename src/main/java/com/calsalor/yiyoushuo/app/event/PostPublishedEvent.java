package com.calsalor.yiyoushuo.app.event;

import com.calsalor.yiyoushuo.data.entity.tribe.TribePostEntry;

/**
 * A tribe post was written and sent.
 */
public class PostPublishedEvent {

    public final TribePostEntry post;

    /**
     * Separate from PostCreatedEvent; a subscriber must listen for this exact class.
     */
    public PostPublishedEvent(TribePostEntry post) {
        this.post = post;
    }
}
