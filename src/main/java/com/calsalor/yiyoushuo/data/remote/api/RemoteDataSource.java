package com.calsalor.yiyoushuo.data.remote.api;

/**
 * Data source of the older subject and article screens (handed to their presenters).
 */
public class RemoteDataSource {
}
