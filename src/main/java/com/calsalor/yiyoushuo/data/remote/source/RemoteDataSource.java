package com.calsalor.yiyoushuo.data.remote.source;

/**
 * Data source of the older game comment screen (handed to its presenter).
 */
public class RemoteDataSource {
}
