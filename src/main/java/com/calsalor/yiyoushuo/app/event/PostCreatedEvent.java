package com.calsalor.yiyoushuo.app.event;

import com.calsalor.yiyoushuo.data.entity.tribe.TribePostEntry;

/**
 * A tribe post was written and sent.
 */
public class PostCreatedEvent {

    public final TribePostEntry post;

    /**
     * Same payload as PostPublishedEvent, but the bus delivers by class, so subscribers of one
     * never get the other.
     */
    public PostCreatedEvent(TribePostEntry post) {
        this.post = post;
    }
}
