package com.calsalor.yiyoushuo.app.event.stat;

/**
 * A comment published on an image-text article; reported like every other comment.
 */
public class ImageTextCommentEvent extends CommentStat {
}
