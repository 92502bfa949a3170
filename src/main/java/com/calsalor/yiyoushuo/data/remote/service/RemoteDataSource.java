package com.calsalor.yiyoushuo.data.remote.service;

/**
 * Data source of the older article and post screens (handed to their presenters).
 */
public class RemoteDataSource {
}
