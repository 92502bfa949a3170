package com.calsalor.yiyoushuo.app.event;

import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;

/**
 * A reply to a comment was sent.
 */
public class ReplyCommentEvent {

    public final CommentReplyEntity reply;

    /**
     * The reply is final and is read directly by subscribers.
     */
    public ReplyCommentEvent(CommentReplyEntity reply) {
        this.reply = reply;
    }
}
