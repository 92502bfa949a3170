package com.calsalor.yiyoushuo.data.entity.coment;

/**
 * A reply (older package name): the same fields as comment.CommentReplyEntity.
 */
public class CommentReplyEntity extends com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity {
}
