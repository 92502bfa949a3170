/*
 * Immutable event payload that pairs an added comment with an int type code; the type is fixed at
 * construction, and both getType and getTargetType return it.
 */
package com.calsalor.yiyoushuo.app.event;

import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;

/**
 * A comment was added; type 2 is a game comment, 3 a reply.
 */
public class CommentAddEvent {

    private final CommentItemEntity comment;
    private final int type;

    public CommentAddEvent(CommentItemEntity comment) {
        // Without an explicit type, the code defaults to 0.
        this(comment, 0);
    }

    public CommentAddEvent(CommentItemEntity comment, int type) {
        this.comment = comment;
        this.type = type;
    }

    public CommentItemEntity getComment() {
        return comment;
    }

    public int getType() {
        return type;
    }

    public int getTargetType() {
        return type;
    }
}
