package com.calsalor.yiyoushuo.data.remote.api;

/**
 * Comment data source of the older game and article screens (handed to their presenters).
 */
public class CommentRemoteSource extends CommentApi {
}
