/*
 * Plain holder for the ids, positions and display name that describe which comment or reply a new
 * reply targets.
 */
package com.calsalor.yiyoushuo.business.comment.config;

import com.calsalor.yiyoushuo.data.entity.IEntry;

public class CommentConfig implements IEntry {

    public long commentId;

    public long replyId;

    public int commentPosition;

    public int replyPosition;

    public String toReplyName;

    public long targetId;

    public long toReplyId;

}
