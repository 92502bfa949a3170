package com.calsalor.yiyoushuo.app.event;

import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;

/**
 * A game comment changed: type 1 updated, type 2 added with a score.
 */
public class CommentEvent {

    private final CommentEntity comment;
    private final int type;

    /**
     * Only types 1 and 2 are described; nothing here rejects another value.
     */
    public CommentEvent(CommentEntity comment, int type) {
        this.comment = comment;
        this.type = type;
    }

    public CommentEntity getComment() {
        return comment;
    }

    public int getType() {
        return type;
    }
}
