package com.calsalor.yiyoushuo.data.entity.comment;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A reply to a comment; replyUser is the nickname replied to, null for a direct reply.
 */
public class CommentReplyEntity extends BaseCommentEntity {
    private String replyUser;

    /**
     * The key is bound on both accessors; keep the two names equal or replyUser parses as null.
     */
    @JSONField(name = "replyUser")
    public String getReplyUser() {
        return replyUser;
    }

    @JSONField(name = "replyUser")
    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }
}
