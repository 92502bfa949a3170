package com.calsalor.yiyoushuo.data.entity.info;

/**
 * A video attached to a PK or post: the same fields as the home feed video.
 */
public class VideoEntity extends com.calsalor.yiyoushuo.data.entity.home.VideoEntity {
}
