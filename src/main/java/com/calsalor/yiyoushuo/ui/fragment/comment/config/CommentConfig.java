/*
 * Mutable holder telling a click handler which comment and reply or user were tapped; toReplyId
 * defaults to an empty string.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment.config;

import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * Description :评论配置实体
 */
public class CommentConfig implements IEntry {
    public String commentId ;

    public String replyId ;

    public String toReplyName ;

    public String toReplyId = "" ;

    public int commentPosition;

    public int replyPosition;
}
