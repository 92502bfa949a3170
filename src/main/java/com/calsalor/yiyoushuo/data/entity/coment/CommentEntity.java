package com.calsalor.yiyoushuo.data.entity.coment;

/**
 * The comment of a reply page (older package name): the same fields as comment.CommentEntity.
 */
public class CommentEntity extends com.calsalor.yiyoushuo.data.entity.comment.CommentEntity {
}
